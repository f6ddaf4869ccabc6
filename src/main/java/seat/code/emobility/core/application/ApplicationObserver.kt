/*
 * Reacts to process-wide foreground and background transitions once CoreApplication registers it.
 * On each transition it writes a new value to the shared appLifecycleState flow, logs the change,
 * and starts or stops BookingPollingService.
 */
package seat.code.emobility.core.application

import android.app.Application
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appstate.Bindings
import kotlinx.coroutines.flow.update
import app.mobility.booking.DataState
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.emobility.realtime.service.BookingPollingService
import tq0.a_2

class ApplicationObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Bindings.appLifecycleState().update {
            DataState.Failure
        }
        a_2.a.a("Application is in foreground")
        // The booking polling runs while the app is in sight, keeping the main state on the user's booking.
        pollingService().let { it.first.startService(it.second) }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Bindings.appLifecycleState().update {
            DataState.Loading
        }
        a_2.a.a("Application is in background")
        pollingService().let { it.first.stopService(it.second) }
    }

    /**
     * Resolves the Application from Bindings.di, so Bindings must be initialised before the first
     * lifecycle callback. Start and stop build equal intents for the same service class.
     */
    private fun pollingService() = Bindings.di.direct.instance<Application>().let { it to Intent(it, BookingPollingService::class.java) }
}

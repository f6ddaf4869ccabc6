package seat.code.emobility.core.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appstate.Bindings
import kotlinx.coroutines.flow.update
import app.mobility.booking.DataState
import tq0.a_2

class ApplicationObserver : DefaultLifecycleObserver {
    /**
     * Each move of the process to foreground or background overwrites the shared lifecycle state
     * in Bindings and logs the change.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Bindings.appLifecycleState().update {
            DataState.Failure
        }
        a_2.a.a("Application is in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Bindings.appLifecycleState().update {
            DataState.Loading
        }
        a_2.a.a("Application is in background")
    }
}

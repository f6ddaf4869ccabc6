/*
 * Starts and stops ContinentalTelematicService to follow the booking state, acting as an
 * androidx.startup Initializer. create checks the telematics feature flag inside launchAsync and,
 * only when the flag is on, subscribes to the main state paired with the current service. Each
 * emission then decides what happens to the service: an activated car trip whose service is not
 * ride hailing starts it, and any other state stops it. Starting and stopping both address the
 * service through the injected Application.
 */
package seat.code.emobility.cartelematics.services.bootstrap

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.startup.Initializer
import app.threading.bg as launchAsync
import app.config.FeatureFlags
import logging.Logger
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import org.kodein.di.instance
import seat.code.galnotec.cartelematics.services.continental.ContinentalTelematicService
import app.mainstate2.CollectMainStateWithServiceUseCase
import app.mainstate2.ObserveMainStateUseCase as GetMainStateStreamUseCase
import mobility.service.ServiceType
import telematicsdi.telematicsDi
import app.threading.bg as backgroundCoroutine
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TelematicsBootstrap : Initializer<Unit> {

    /**
     * Resolved lazily from the telematics DI container on first access rather than when the
     * initializer is constructed.
     */
    private val application: Application by telematicsDi().instance()
    private val getMainStateStream: GetMainStateStreamUseCase by telematicsDi().instance()
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase by telematicsDi().instance()

    override fun create(context: Context) {
        launchAsync {
            if (FeatureFlags.getInstance().isTelematicsEnabled()) subscribesToMainState()
        }
    }

    /**
     * An empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()

    private fun startService() {
        try {
            val serviceIntent = Intent(application, ContinentalTelematicService::class.java)
            // From API 26 a service started from the background has to go through
            // startForegroundService, which in turn obliges the service to call startForeground
            // soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.log("CONTINENTAL -> Starting Active connection Service (startForegroundService)")
                application.startForegroundService(serviceIntent)
            } else {
                Logger.log("CONTINENTAL -> Starting Active connection Service (startService)")

                application.startService(serviceIntent)
            }
        } catch (e: Throwable) {
            Logger.exception(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun stopService() {
        Logger.log("CONTINENTAL -> Stopping Active connection Service")

        // Stopping a service that is not running has no effect, which lets this run on every
        // emission that does not match.
        application.stopService(
            Intent(
                application,
                ContinentalTelematicService::class.java
            )
        )
    }

    private suspend fun subscribesToMainState() {
        backgroundCoroutine {
            collectMainStateWithServiceUseCase { state, service ->
                if (state is BookingState.TripActivated) {
                    // A null service gives a null modality, which is not RIDE_HAILING, so an
                    // activated car trip with no service still starts it. A ride-hailing car trip,
                    // or a trip in any other vehicle type, stops it.
                    if (state.vehicleType == VehicleType.CAR && service?.modality != ServiceType.RIDE_HAILING) startService()
                    else stopService()
                } else {
                    stopService()
                }
            }
        }
    }
}

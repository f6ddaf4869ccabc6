/*
 * Starts SharingOS telematics at app startup through AndroidX App Startup, only when the feature
 * toggle is on, using the environment's app and partner keys. After a successful init, it watches
 * the main booking state stream and, on each TripActivated state, looks up the current vehicle,
 * keeps it only if its provider key is SharingOS, and wakes it for the current user. Dependencies
 * come from the Kodein container lazily, so they are first resolved when read.
 */
package seat.code.galnotec.bicycletelematicssharingos.bootstrap

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import em.SharingOsTelematics
import app.sharing.SharingOsKeys
import app.threading.bg as background
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import result.Result
import app.threading.await
import app.threading.perform
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleProvider
import org.kodein.di.instance
import app.mainstate2.GetCurrentVehicleUseCase
import app.mainstate2.ObserveMainStateUseCase as GetMainStateStreamUseCase
import auth.usecase.GetUserIdUseCase
import app.config.FeatureFlags
import logging.Logger
import tx.DiContainer
import sharing.usecase.WakeUpSharingOsUseCase

class TelematicsSharingOsBootstrap : Initializer<Unit> {

    private val application: Application by DiContainer.di().instance()

    private val sharingOs: SharingOsTelematics by DiContainer.di().instance()

    private val getMainStateStreamUseCase: GetMainStateStreamUseCase by DiContainer.di().instance()
    private val getCurrentVehicleUseCase: GetCurrentVehicleUseCase by DiContainer.di().instance()

    private val wakeUpSharingOsUseCase: WakeUpSharingOsUseCase by DiContainer.di().instance()

    private val getUserIdUseCase: GetUserIdUseCase by DiContainer.di().instance()

    /**
     * The toggle check and init are handed to bg, so create returns without waiting for them.
     */
    override fun create(context: Context) {
        background {
            if (FeatureFlags.toggles().isSharingOsTelematicsEnabled()) {
                initSharingOsTelematics()
            }
        }
    }

    /**
     * An empty list means no other initializer must run first, yet DiContainer must already be set
     * up before any delegated field is read.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList()

    private fun initSharingOsTelematics() {
        perform {
            // The wake-up observer is started only after init succeeds. On Result.Failure nothing is
            // retried, so wake-ups stay off for this process.
            when (val result = sharingOs.init(application, SharingOsKeys(FeatureFlags.environment().sharingOsAppKey, FeatureFlags.environment().sharingOsPartnerKey))) {
                is Result.Success -> {
                    Logger.log("TELEMATICS: SHARINGOS INIT SUCCESS")
                    // Collecting the state stream suspends here for as long as that stream stays
                    // open.
                    wakeUpVehicleOnDemand()
                }

                is Result.Failure -> {
                    Logger.log("TELEMATICS: SHARINGOS INIT FAIL")
                }
            }
        }
    }

    /**
     * Each helper wraps a use case in await; callers read the outcome with getOrNull.
     */
    private suspend fun getCurrentVehicle() = await {
        getCurrentVehicleUseCase.getVehicleState()
    }

    private suspend fun getMainStateStream() = await {
        getMainStateStreamUseCase.observeMainState()
    }

    private suspend fun getUserId() = await {
        getUserIdUseCase.getUserId()
    }

    // Wakes up the current SharingOS vehicle every time a trip becomes active.
    private suspend fun wakeUpVehicleOnDemand() {
        // A failed vehicle lookup drops the event, and a missing user id skips the wake-up;
        // neither is retried, so a later TripActivated is the next chance.
        getMainStateStream()
            .filterIsInstance<BookingState.TripActivated>()
            .mapNotNull { getCurrentVehicle().getOrNull() }
            .filter { vehicle -> vehicle.providerKey == VehicleProvider.SHARING_OS_PROVIDER.providerKey }
            .map { vehicle -> vehicle.id }
            .collect { vehicleId ->
                getUserId().getOrNull()?.let { userId ->
                    wakeUpSharingOsUseCase.wakeUp(vehicleId, userId)
                }
            }
    }

}

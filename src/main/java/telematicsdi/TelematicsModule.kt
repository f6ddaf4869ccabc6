package telematicsdi

import android.app.Application
import appstate.Bindings
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.ContinentalClientImpl
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import telematics.config.CarTelematicClientConfiguration
import telematics.data.CarTelematicsStateRepository
import telematics.presentation.CarTelematicsActiveSearchPresenter
import telematics.usecase.ConnectTelematicUseCase
import telematics.usecase.DisconnectTelematicUseCase
import telematics.usecase.GetConnectionStateStreamTelematicsUseCase
import telematics.usecase.GetVirtualKeysTelematicUseCase
import telematics.usecase.ScanTelematicsUseCase
import telematics.usecase.SelectVirtualKeyTelematicUseCase
import telematics.usecase.SetCarTelematicsStateUseCase
import app.mainstate2.CollectMainStateWithServiceUseCase
import auth.usecase.GetUserIdUseCase
import authusecase.GetSignedInStreamUseCase
import brazeusecase.AssignUserUseCase
import app.mainstate2.GetCurrentVehicleUseCase
import em.SharingOsTelematics
import logging.Logger
import sharing.usecase.WakeUpSharingOsUseCase
import sharingos.SharingOsClient

fun telematicsDi(): DI = Bindings.di

fun telematicsDiAware(): DIAware = Bindings.di

/**
 * The car's telematics: one key client for the process, the state it reports, the active search; and what the
 * Braze bootstrap reads; the SharingOS SDK and the wake-up of a trip's SharingOS vehicle.
 */
val telematicsModule = DI.Module("telematicsModule") {
    bind<ContinentalClientConfiguration>() with singleton {
        CarTelematicClientConfiguration(retrofit = instance(), debugModeEnabled = false)
    }
    bind<ContinentalClient>() with singleton { ContinentalClientImpl(instance<Application>()) }
    bind<CarTelematicsStateRepository>() with singleton { CarTelematicsStateRepository() }
    bind<CollectMainStateWithServiceUseCase>() with provider { CollectMainStateWithServiceUseCase(instance(), instance()) }
    bind<CarTelematicsActiveSearchPresenter>() with provider {
        CarTelematicsActiveSearchPresenter(
            instance(),
            DisconnectTelematicUseCase(instance()),
            ScanTelematicsUseCase(instance()),
            GetVirtualKeysTelematicUseCase(instance(), instance()),
            SelectVirtualKeyTelematicUseCase(instance()),
            ConnectTelematicUseCase(instance()),
            SetCarTelematicsStateUseCase(instance()),
            GetConnectionStateStreamTelematicsUseCase(instance()),
            instance(),
        )
    }
    bind<GetSignedInStreamUseCase>() with provider { GetSignedInStreamUseCase(instance()) }
    bind<AssignUserUseCase>() with provider { AssignUserUseCase(instance(), GetUserIdUseCase(instance())) }
    bind<SharingOsTelematics>() with singleton { SharingOsTelematics() }
    bind<GetCurrentVehicleUseCase>() with provider { GetCurrentVehicleUseCase(instance(), instance()) }
    bind<WakeUpSharingOsUseCase>() with provider { WakeUpSharingOsUseCase(SharingOsClient(instance()), Logger) }
}

package di.module

import app.booking.data2.SignalImpl
import app.mainstate.OptionsRepository
import app.mainstate.RefreshableSource
import app.mainstate.RefreshableSourceImpl
import app.mainstate2.GetMainVehicleStateUseCase
import app.mainstate2.RefreshDataUseCase
import arrow.core.left
import damagereportusecases.CreateTorreTixUseCase
import damagereportusecases.UploadTorreTixImagesUseCase
import errors.VehicleStateError
import torretix.presentation.TorreTixImagePresenter
import torretix.presentation.TorreTixPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.instanceOrNull
import org.kodein.di.provider
import org.kodein.di.singleton
import remote.VehiclesRemote
import remote.VehiclesRemoteImpl

val torreTixModule = DI.Module("torreTixModule") {
    // provider builds a fresh instance on every lookup, so nothing here is shared.
    bind<VehiclesRemote>() with provider {
        VehiclesRemoteImpl(instance())
    }
    bind<CreateTorreTixUseCase>() with provider { CreateTorreTixUseCase(instance()) }
    bind<UploadTorreTixImagesUseCase>() with provider { UploadTorreTixImagesUseCase(instance()) }
    // One source, so every refresh reaches the same observers.
    bind<RefreshableSource>() with singleton { RefreshableSourceImpl(SignalImpl()) }
    bind<RefreshDataUseCase>() with provider { RefreshDataUseCase(instance()) }
    bind<TorreTixPresenter>() with provider {
        // Each instance() is resolved by parameter type, so every dependency needs a binding in
        // this container.
        // The vehicle's state is bound with the booking's life; where it is not, the report shows no licence plate.
        TorreTixPresenter(instance(), instanceOrNull() ?: GetMainVehicleStateUseCase(instance(), NoVehicleOptions), instance(), instance())
    }
    bind<TorreTixImagePresenter>() with provider {
        TorreTixImagePresenter(instance())
    }
}

/** No vehicle options: the report's vehicle state when none is bound. */
private object NoVehicleOptions : OptionsRepository {
    override fun loadOptions(vehicleOptionsId: String) = VehicleStateError.NotFound.left()
    override fun loadDefaultOptions() = VehicleStateError.NotFound.left()
}

/*
 * Registers Kodein bindings for vehicle remote access, TorreTix creation and image upload, data
 * refresh, and the two TorreTix presenters. All bindings except RefreshableSource are providers,
 * so each injection builds a new instance and resolves its constructor arguments by type at that
 * time.
 */
package di.module

import app.booking.data2.SignalImpl
import app.mainstate.RefreshableSource
import app.mainstate.RefreshableSourceImpl
import app.mainstate2.RefreshDataUseCase
import damagereportusecases.CreateTorreTixUseCase
import damagereportusecases.UploadTorreTixImagesUseCase
import torretix.presentation.TorreTixImagePresenter
import torretix.presentation.TorreTixPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import remote.VehiclesRemote
import remote.VehiclesRemoteImpl

val torreTixModule = DI.Module("torreTixModule") {
    bind<VehiclesRemote>() with provider {
        VehiclesRemoteImpl(instance())
    }
    bind<CreateTorreTixUseCase>() with provider { CreateTorreTixUseCase(instance()) }
    bind<UploadTorreTixImagesUseCase>() with provider { UploadTorreTixImagesUseCase(instance()) }
    // One source, so every refresh reaches the same observers.
    bind<RefreshableSource>() with singleton { RefreshableSourceImpl(SignalImpl()) }
    bind<RefreshDataUseCase>() with provider { RefreshDataUseCase(instance()) }
    bind<TorreTixPresenter>() with provider {
        // All four arguments are resolved by parameter type, so each type needs a binding in the
        // container or injection fails.
        TorreTixPresenter(instance(), instance(), instance(), instance())
    }
    bind<TorreTixImagePresenter>() with provider {
        TorreTixImagePresenter(instance())
    }
}

package poi.di

import app.booking.data2.PoiSelection
import app.booking.data2.PoiSelectionImpl
import app.booking.data2.PoisRepositoryImpl
import app.booking.data2.PoisSource
import app.mainstate.PoiRepository
import app.mainstate.PoiRepositoryImpl
import app.mainstate2.ClearMainStateUseCase
import app.mainstate2.GetPoisListUseCase
import app.mainstate2.GetPoisUseCase
import app.mainstate2.ObservePoisUseCase
import app.mainstate2.RemovePoiUseCase
import appstate.Bindings
import lanvatra.LanvaTraPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/** The container the POI sheet resolves its presenter and navigation from: the app's one container. */
val poiSheetModule: DI get() = Bindings.di

/** The map's points of interest: the backend's list, the one selected, their use cases, and the POI sheet's presenter. */
val poiModule = DI.Module("poiModule") {
    bind<PoisSource>() with provider { PoisRepositoryImpl(instance()) }
    bind<PoiSelection>() with singleton { PoiSelectionImpl() }
    bind<PoiRepository>() with singleton { PoiRepositoryImpl(instance(), instance()) }
    bind<GetPoisUseCase>() with provider { GetPoisUseCase(instance()) }
    bind<GetPoisListUseCase>() with provider { GetPoisListUseCase(instance()) }
    bind<ObservePoisUseCase>() with provider { ObservePoisUseCase(instance()) }
    bind<ClearMainStateUseCase>() with provider { ClearMainStateUseCase(instance()) }
    bind<RemovePoiUseCase>() with provider { RemovePoiUseCase(instance()) }
    bind<LanvaTraPresenter>() with provider { LanvaTraPresenter(instance(), instance()) }
}

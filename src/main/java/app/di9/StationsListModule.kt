/*
 * Registers the stations list graph as a named Kodein module: singleton repositories and use
 * cases, plus a factory that builds a list view model keyed by BeldeLinListViewType. The
 * dependencies chain, with the api instance feeding MobilityOptionsRepositoryImpl, which in turn
 * feeds StationsRepositoryImpl. The api, ObserveMainStateUseCase and UpdateMainStateUseCase are
 * resolved but not bound here, so a container that imports this module must supply them.
 */
package app.di9

import app.stations.domain.GetStationsUseCase
import app.stationslist.usecase.GetStopsUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.stationslist.viewmodel.BeldeLinListViewModel
import app.stationslist.viewmodel.StationListViewModel
import app.stationslist.viewmodel.StopListViewModel
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import stationsdata.MobilityOptionsRepository
import stationsdata.MobilityOptionsRepositoryImpl
import stationsdata.StationsRepository
import stationsdata.StationsRepositoryImpl
import app.mobility.model.BeldeLin
import app.stationslist.model.BeldeLinListViewType

val stationsListModule = DI.Module("stationsListModule") {

    // Singletons are built lazily on first request and then shared by every consumer of the
    // container.
    bind<StationsRepository>() with singleton {
        StationsRepositoryImpl(mobilityOptionsRepository = instance())
    }

    bind<MobilityOptionsRepository>() with singleton {
        MobilityOptionsRepositoryImpl(api = instance())
    }

    bind<GetStationsUseCase>() with singleton {
        GetStationsUseCase(instance())
    }

    bind<GetStopsUseCase>() with singleton {
        GetStopsUseCase(instance())
    }

    // Each request builds a new view model for the given type, with nothing cached. The when must
    // cover every BeldeLinListViewType.
    bindFactory<BeldeLinListViewType, BeldeLinListViewModel<out BeldeLin>> { type: BeldeLinListViewType ->
        when (type) {
            // Both stop kinds use one view model class, which receives the requested type as
            // beldeLinListViewType.
            BeldeLinListViewType.PICK_UP_STOP, BeldeLinListViewType.DROP_OFF_STOP ->
                StopListViewModel(
                    getStopsUseCase = instance<GetStopsUseCase>(),
                    getMainStateStreamUseCase = instance<ObserveMainStateUseCase>(),
                    setMainStateUseCase = instance<UpdateMainStateUseCase>(),
                    beldeLinListViewType = type
                )
            // Station lists get only the main-state setter, with no state stream and no view type.
            BeldeLinListViewType.STATION ->
                StationListViewModel(
                    getStationsUseCase = instance<GetStationsUseCase>(),
                    setMainStateUseCase = instance<UpdateMainStateUseCase>()
                )
        }
    }
}

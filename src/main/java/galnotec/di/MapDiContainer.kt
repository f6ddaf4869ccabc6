package galnotec.di

import app.mainstate2.GetMainStateUseCase
import app.mainstate2.GetPoisListUseCase
import app.mainstate2.GetPoisUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import appstate.Bindings
import auth.usecase.ServiceListUseCase
import beldelin.map.domain.GetBookingWithStationUseCase
import beldelin.map.presentation.BeldeLinMapPresenter
import beldelin.map.strategy.MapMarkerStrategyFactory
import beldelin.usecase.GetMobilityOptionsUseCase
import kotlinx.coroutines.CoroutineScope
import mobility.vehicle.usecase.GetVehicleFromBookingIdUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.singleton
import seat.code.emobility.exceptions.utils.ExceptionReport
import stationsdata.MobilityOptionsRepository
import stationsdata.MobilityOptionsRepositoryImpl
import tracking.Tracker

/**
 * The map's bindings: the map presenter with its options and marker strategies, as the map module binds them (the
 * presenter's eleventh argument is the error report that it takes). The options' repository is the station lists'
 * one, bound here because the lists bind it in their own container.
 */
private val mapModule = DI.Module(name = "BeldeLinMapModule") {
    bindProvider<BeldeLinMapPresenter> {
        BeldeLinMapPresenter(
            instance<CoroutineScope>(tag = "coroutine_scope:main"),
            instance<CoroutineScope>(tag = "coroutine_scope:bg"),
            instance<GetMobilityOptionsUseCase>(),
            instance<ObserveMainStateUseCase>(),
            instance<GetMainStateUseCase>(),
            instance<UpdateMainStateUseCase>(),
            instance<ServiceListUseCase>(),
            instance<Tracker>(),
            instance<GetPoisListUseCase>(),
            instance<GetPoisUseCase>(),
            instance<ExceptionReport>(),
            instance<MapMarkerStrategyFactory>(),
        )
    }
    bind<MobilityOptionsRepository>() with singleton { MobilityOptionsRepositoryImpl(instance()) }
    bindProvider<GetMobilityOptionsUseCase> { GetMobilityOptionsUseCase(instance<MobilityOptionsRepository>()) }
    bindProvider<MapMarkerStrategyFactory> {
        MapMarkerStrategyFactory(GetBookingWithStationUseCase(), GetVehicleFromBookingIdUseCase(), instance<ServiceListUseCase>())
    }
}

private var container: Pair<DI, DI>? = null

/** The map's container: the app's one, extended with the map's bindings; made again when the app's is. */
fun mapDiContainer(): DI {
    val app = Bindings.di
    container?.let { (parent, map) -> if (parent === app) return map }
    return DI {
        extend(app)
        import(mapModule)
    }.also { container = app to it }
}

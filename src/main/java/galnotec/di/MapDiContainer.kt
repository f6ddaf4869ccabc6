package galnotec.di

import app.mainstate2.GetMainStateUseCase
import app.mainstate2.GetPoisListUseCase
import app.mainstate2.GetPoisUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mainstate2.CollectMainStateWithServiceUseCase
import app.routes.FootRouteRepository
import app.routes.FootRouteRepositoryImpl
import app.usecase.GetVehicleFromBookingIdUseCase as GetBookedVehicleUseCase
import appstate.Bindings
import auth.usecase.ServiceListUseCase
import beldelin.map.domain.GetBookingWithStationUseCase
import beldelin.map.domain.GetBookingWithVehicleUseCase
import beldelin.map.presentation.BeldeLinMapPresenter
import beldelin.map.presentation.BeldeLinRoutePresenter
import beldelin.map.presentation.ParkingAreasPresenter
import beldelin.map.presentation.VehiclePauseTripModePresenter
import bookingdata.BookingRemoteDataSource
import formatting.TimeFormatter
import beldelin.map.strategy.MapMarkerStrategyFactory
import beldelin.usecase.GetMobilityOptionsUseCase
import kotlinx.coroutines.CoroutineScope
import location.GetLastKnownLocationUseCase
import mobility.vehicle.usecase.GetVehicleFromBookingIdUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.singleton
import seat.code.emobility.api.parkingarea.di.parkingAreasApiModule
import seat.code.emobility.api.routes.di.routesApiModule
import seat.code.emobility.exceptions.utils.ExceptionReport
import stationsdata.MobilityOptionsRepository
import stationsdata.MobilityOptionsRepositoryImpl
import tracking.Tracker

/**
 * The map's bindings: the map presenter with its options and marker strategies, as the map module binds them (the
 * presenter's eleventh argument is the error report that it takes); the walking route, paused-vehicle and parking-area
 * presenters with the routes and parking-areas APIs. The options' repository is the station lists'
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
        MapMarkerStrategyFactory(instance<GetBookingWithStationUseCase>(), GetVehicleFromBookingIdUseCase(), instance<ServiceListUseCase>())
    }
    import(routesApiModule)
    import(parkingAreasApiModule)
    bind<FootRouteRepository>() with singleton { FootRouteRepositoryImpl(instance()) }
    bindProvider<BookingRemoteDataSource> { BookingRemoteDataSource(instance()) }
    bindProvider<GetLastKnownLocationUseCase> { GetLastKnownLocationUseCase(instance()) }
    bindProvider<GetBookedVehicleUseCase> { GetBookedVehicleUseCase(instance(), instance()) }
    bindProvider<GetBookingWithVehicleUseCase> { GetBookingWithVehicleUseCase(instance()) }
    bindProvider<GetBookingWithStationUseCase> { GetBookingWithStationUseCase(instance(), instance()) }
    bindProvider<BeldeLinRoutePresenter> {
        BeldeLinRoutePresenter(
            instance<CoroutineScope>(tag = "coroutine_scope:bg"),
            instance<CollectMainStateWithServiceUseCase>(),
            instance<GetMainStateUseCase>(),
            instance<BookingRemoteDataSource>(),
            instance<GetLastKnownLocationUseCase>(),
            instance<GetBookingWithVehicleUseCase>(),
            instance<GetBookingWithStationUseCase>(),
            instance<Tracker>(),
            instance<TimeFormatter>(),
        )
    }
    bindProvider<VehiclePauseTripModePresenter> {
        VehiclePauseTripModePresenter(
            instance<CoroutineScope>(tag = "coroutine_scope:bg"),
            instance<ObserveMainStateUseCase>(),
            instance<GetMainStateUseCase>(),
            instance<GetBookedVehicleUseCase>(),
        )
    }
    bindProvider<ParkingAreasPresenter> {
        ParkingAreasPresenter(
            instance<CoroutineScope>(tag = "coroutine_scope:main"),
            instance<CoroutineScope>(tag = "coroutine_scope:bg"),
            instance(),
        )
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

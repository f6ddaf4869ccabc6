package galnotec.di

import app.routes.FootRouteRepository
import app.routes.FootRouteRepositoryImpl
import app.usecase.GetVehicleFromBookingIdUseCase as GetBookedVehicleUseCase
import appstate.Bindings
import beldelin.map.presentation.ParkingAreasPresenter
import bookingdata.BookingRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import location.GetLastKnownLocationUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.singleton
import seat.code.emobility.api.parkingarea.di.parkingAreasApiModule
import seat.code.emobility.api.routes.di.routesApiModule

/**
 * The map's bindings: the map module's presenters, options and marker strategies (`getModule()`), and what they ask
 * for that the app's container doesn't bind: the booking's route source, the last known location and the booked
 * vehicle; with the parking-area presenter and the routes and parking-areas APIs.
 */
private val mapModule = DI.Module(name = "BeldeLinMapModule") {
    import(getModule())
    import(routesApiModule)
    import(parkingAreasApiModule)
    bind<FootRouteRepository>() with singleton { FootRouteRepositoryImpl(instance()) }
    bindProvider<BookingRemoteDataSource> { BookingRemoteDataSource(instance()) }
    bindProvider<GetLastKnownLocationUseCase> { GetLastKnownLocationUseCase(instance()) }
    bindProvider<GetBookedVehicleUseCase> { GetBookedVehicleUseCase(instance(), instance()) }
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

/*
 * Wires the Kodein DI graph for the mobility-options map: API clients feed remote sources, sources
 * feed repositories, repositories feed use cases, and use cases feed the map, route and pause-trip
 * presenters. Every binding is a provider, so each lookup builds a fresh object and its whole
 * dependency chain; nothing is shared between lookups. Dependencies are resolved only when a
 * provider runs. Tagged coroutine scopes, Tracker, ExceptionReport and the other types with no
 * binding here must be supplied by the container that imports this module, or resolution fails at
 * that point.
 */
package galnotec.di

import app.repository2.BookingRemoteSource
import app.repository2.BookingSource
import app.repository2.MobilityOptionsRemoteSource
import app.repository2.MobilityOptionsSource
import kotlinx.coroutines.CoroutineScope
import location.GetLastKnownLocationUseCase
import app.mainstate2.CollectMainStateWithServiceUseCase
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.GetPoisListUseCase
import app.mainstate2.GetPoisUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import beldelin.map.strategy.MapMarkerStrategyFactory
import beldelin.map.presentation.BeldeLinMapPresenter
import beldelin.map.presentation.BeldeLinRoutePresenter
import mappresentation.ServiceUseCases
import beldelin.map.presentation.VehiclePauseTripModePresenter
import bookingdata.BookingRemoteDataSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.provider
import repository.BookingRepository
import repository.BookingRepositoryImpl
import stationsdata.MobilityOptionsRepository
import stationsdata.MobilityOptionsRepositoryImpl
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi
import seat.code.emobility.exceptions.utils.ExceptionReport
import auth.usecase.ServiceListUseCase
import app.service.usecase.GetServicesUseCase
import formatting.TimeFormatter
import tracking.Tracker
import beldelin.map.domain.GetBookingWithStationUseCase
import beldelin.map.domain.GetBookingWithVehicleUseCase
import beldelin.usecase.GetMobilityOptionsUseCase
import app.usecase.GetVehicleFromBookingIdUseCase as VehicleFromBookingIdUseCase

private val mobilityOptionsModule = DI.Module(
    name = "MobilityOptionsMapModule",
) {
    // The two scopes are told apart only by their tag strings. These must match the tags used
    // where the scopes are bound, or Kodein finds no binding. Because this is a provider, each
    // screen gets its own presenter and its own MapMarkerStrategyFactory.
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
    // Binding with provider has the same effect as bindProvider. Each repository built below gets
    // its own source.
    bind<MobilityOptionsSource>() with provider {
        MobilityOptionsRemoteSource(instance<MobilityOptionsApi>())
    }
    bind<MobilityOptionsRepository>() with provider {
        MobilityOptionsRepositoryImpl(instance<MobilityOptionsSource>())
    }
    bindProvider<GetMobilityOptionsUseCase> {
        GetMobilityOptionsUseCase(instance<MobilityOptionsRepository>())
    }
    // This presenter receives BookingRemoteDataSource directly rather than through
    // BookingRepository, so it does not share the booking chain bound further down.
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
            instance<TimeFormatter>()
        )
    }
    // VehicleFromBookingIdUseCase is an import alias for
    // app.usecase.GetVehicleFromBookingIdUseCase. The binding is keyed by that real type.
    bindProvider<VehiclePauseTripModePresenter> {
        VehiclePauseTripModePresenter(
            instance<CoroutineScope>(tag = "coroutine_scope:bg"),
            instance<ObserveMainStateUseCase>(),
            instance<GetMainStateUseCase>(),
            instance<VehicleFromBookingIdUseCase>(),
        )
    }
    bind<BookingSource>() with provider {
        BookingRemoteSource(instance<BookingApi>())
    }
    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(instance<BookingSource>())
    }
    // This use case and the station one each build a separate BookingRepository, BookingSource and
    // BookingRemoteSource, since none of these is a singleton.
    bindProvider<GetBookingWithVehicleUseCase> {
        GetBookingWithVehicleUseCase(instance<BookingRepository>())
    }
    bindProvider<GetBookingWithStationUseCase> {
        GetBookingWithStationUseCase(instance<BookingRepository>())
    }
    bindProvider<ServiceUseCases> {
        ServiceUseCases(
            instance<ServiceListUseCase>(),
            instance<GetServicesUseCase>(),
        )
    }
    // The factory reuses the station use case and the aliased vehicle use case, so changing those
    // bindings also changes how map markers are built.
    bindProvider<MapMarkerStrategyFactory> {
        MapMarkerStrategyFactory(
            instance<GetBookingWithStationUseCase>(),
            instance<VehicleFromBookingIdUseCase>(),
            instance<ServiceListUseCase>()
        )
    }
}

/**
 * Returns the same module object on every call. Importing it twice into one container would
 * therefore register the same bindings twice.
 */
fun getModule(): DI.Module {
    return mobilityOptionsModule
}

/*
 * Registers Kodein factories that wrap the booking API in a chain of trip-sheet adapters and build
 * the bicycle trip-sheet presenter from them. Every binding is a provider, so each lookup builds a
 * fresh object graph.
 */
package di.modules

import di.modules.BookingApiProvider
import datasource.TripSheet
import repository.TripSheetApi
import di.modules.TripSheetProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import tracking.Tracker
import di.modules.RouteProvider
import di.modules.ServiceProvider
import di.modules.TripSheetApiProvider
import presentation.BicycleTripSheetPresenter
import seat.code.emobility.api.booking.BookingApi
import app.config.FeatureFlags

val bicycleTripSheetModule = DI.Module(name = "BicycleTripSheetModule") {

    // BookingApi dependencies
    bind<TripSheet>() with provider { BookingApiProvider(instance<BookingApi>()) }
    // Resolving TripSheetApi resolves TripSheet, which in turn resolves BookingApi, so each
    // request walks the whole chain.
    bind<TripSheetApi>() with provider { TripSheetProvider(instance<TripSheet>()) }
    bind<TripSheetApiProvider>() with provider { TripSheetApiProvider(instance<TripSheetApi>()) }
    // Because these bindings are providers, the three presenter helpers each get their own
    // TripSheetApi instance rather than a shared one.
    bind<ServiceProvider>() with provider { ServiceProvider(instance<TripSheetApi>()) }
    bind<RouteProvider>() with provider { RouteProvider(instance<TripSheetApi>()) }

    // Presenter
    bind<BicycleTripSheetPresenter>() with provider {
        // Feature flags come from a global singleton, not the container. The use cases and Tracker
        // are not bound in this module, so another module of the same container must bind them.
        BicycleTripSheetPresenter(
            featureFlags = FeatureFlags.getInstance(),
            observeMainStateUseCase = instance<ObserveMainStateUseCase>(),
            updateMainStateUseCase = instance<UpdateMainStateUseCase>(),
            getMainStateUseCase = instance<GetMainStateUseCase>(),
            apiProvider = instance<TripSheetApiProvider>(),
            serviceProvider = instance<ServiceProvider>(),
            routeProvider = instance<RouteProvider>(),
            tracker = instance<Tracker>()
        )
    }
}

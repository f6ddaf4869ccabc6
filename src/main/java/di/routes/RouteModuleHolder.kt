/*
 * Kodein module that wires the route feature's repository and data sources. Each is bound with a
 * provider, so every lookup builds a new object.
 */
package di.routes

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import routedata.BookingLocalDataSource
import routedata.DocumentDataSource
import routelogic.BookingRemoteDataSource
import routelogic.StatusDataSource
import app.routes.FootRouteRepository
import app.routes.FootRouteRepositoryImpl

/**
 * Every constructor takes its single dependency from instance(), so those dependencies must be
 * bound in another module.
 */
val routeModule = DI.Module("RouteModule") {
    bind<FootRouteRepository>() with provider { FootRouteRepositoryImpl(instance()) }
    bind<DocumentDataSource>() with provider { BookingLocalDataSource(instance()) }
    bind<BookingRemoteDataSource>() with provider { BookingRemoteDataSource(instance()) }
    bind<StatusDataSource>() with provider {
        StatusDataSource(instance())
    }
}

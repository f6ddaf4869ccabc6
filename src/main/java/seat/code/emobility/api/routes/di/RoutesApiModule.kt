/*
 * Binds the routes API in Kodein; it depends on a Retrofit binding registered elsewhere in the
 * container.
 */
package seat.code.emobility.api.routes.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.routes.RoutesApi
import seat.code.emobility.api.routes.RoutesRetrofitApi
import seat.code.emobility.api.routes.RoutesRetrofitService

val routesApiModule = DI.Module("routesApiModule") {
    // One proxy per container, since singleton runs Retrofit.create only once.
    bind<RoutesRetrofitService>() with singleton { instance<Retrofit>().create(RoutesRetrofitService::class.java) }
    // Each retrieval gives a new RoutesRetrofitApi around that shared proxy.
    bind<RoutesApi>() with provider { RoutesRetrofitApi(instance()) }
}

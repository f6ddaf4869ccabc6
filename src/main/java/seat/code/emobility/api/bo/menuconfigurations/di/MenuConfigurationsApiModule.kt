/*
 * Registers Kodein bindings for the main-menu configuration API: the Retrofit service is built
 * once from an injected Retrofit instance and exposed behind MenuConfigurationsApi.
 */
package seat.code.emobility.api.bo.menuconfigurations.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.bo.menuconfigurations.MenuConfigurationsApi
import seat.code.emobility.api.bo.menuconfigurations.MenuConfigurationsRetrofitApi
import seat.code.emobility.api.bo.menuconfigurations.MenuConfigurationsRetrofitService

val boMenuConfigurationsApiModule = DI.Module(name = "boMenuConfigurationsApiModule") {
    bind<MenuConfigurationsRetrofitService>() with singleton { instance<Retrofit>().create(MenuConfigurationsRetrofitService::class.java) }

    // A new wrapper is built on each lookup, around the shared service; it turns I/O and JSON
    // failures into ApiException.
    bind<MenuConfigurationsApi>() with provider { MenuConfigurationsRetrofitApi(instance()) }
}

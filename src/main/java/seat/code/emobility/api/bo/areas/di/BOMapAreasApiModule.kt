/*
 * Kodein module for the map-areas API. The Retrofit service is created once from the injected
 * Retrofit instance and then shared. A provider builds a new MapAreasRetrofitApi around that same
 * service each time MapAreasApi is requested.
 */
package seat.code.emobility.api.bo.areas.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.bo.areas.MapAreasApi
import seat.code.emobility.api.bo.areas.MapAreasRetrofitApi
import seat.code.emobility.api.bo.areas.MapAreasRetrofitService

val boMapAreasApiModule = DI.Module(name = "boMapAreasApiModule") {
    bind<MapAreasRetrofitService>() with singleton { instance<Retrofit>().create(MapAreasRetrofitService::class.java) }
    bind<MapAreasApi>() with provider {
        MapAreasRetrofitApi(service = instance())
    }
}

/*
 * Registers the service-configuration API with Kodein, built on a Retrofit instance bound
 * elsewhere.
 */
package seat.code.emobility.api.service.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.service.ServiceApi
import seat.code.emobility.api.service.ServiceRetrofitApi
import seat.code.emobility.api.service.ServiceRetrofitService

val serviceApiModule = DI.Module("serviceApiModule") {
    // The Retrofit proxy is made once and cached for the container.
    bind<ServiceRetrofitService>() with singleton { instance<Retrofit>().create(ServiceRetrofitService::class.java) }
    // A fresh wrapper on each retrieval; it holds nothing but that proxy, so every copy behaves
    // alike.
    bind<ServiceApi>() with provider { ServiceRetrofitApi(instance()) }
}

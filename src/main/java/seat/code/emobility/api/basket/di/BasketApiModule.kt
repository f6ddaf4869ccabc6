/*
 * Registers the basket bindings in a Kodein module; a Retrofit instance must be bound elsewhere in
 * the same container for the service binding to resolve.
 */
package seat.code.emobility.api.basket.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import seat.code.emobility.api.basket.BasketApi
import seat.code.emobility.api.basket.BasketRetrofitApi
import seat.code.emobility.api.basket.BasketRetrofitService

internal val basketApiModel = DI.Module("basketApiModel") {
    /*Service*/
    bind<BasketRetrofitService>() with singleton {
        val retrofit: Retrofit = instance()
        retrofit.create(BasketRetrofitService::class.java)
    }
    // As a provider, each lookup returns a new BasketRetrofitApi, and all of them wrap the one
    // shared service.
    bind<BasketApi>() with provider {
        val service: BasketRetrofitService = instance()
        BasketRetrofitApi(service)
    }
}

/*
 * Binds CatalogApi as a provider, giving a new CatalogRetrofitApi per lookup, all sharing one
 * singleton Retrofit-created service.
 */
package seat.code.emobility.api.catalog.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.catalog.CatalogApi
import seat.code.emobility.api.catalog.CatalogRetrofitApi
import seat.code.emobility.api.catalog.CatalogRetrofitService

val catalogApiModule = DI.Module("catalogApiModule") {
    bind<CatalogApi>() with provider {
        CatalogRetrofitApi(service = instance())
    }

    bind<CatalogRetrofitService>() with singleton {
        // Resolution fails unless the DI container also holds a Retrofit binding.
        val retrofit: Retrofit = instance()
        retrofit.create(CatalogRetrofitService::class.java)
    }
}

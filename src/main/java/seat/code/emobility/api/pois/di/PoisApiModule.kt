/*
 * Wires the points-of-interest API into Kodein from a Retrofit instance that another module must
 * bind.
 */
package seat.code.emobility.api.pois.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.pois.PoisApi
import seat.code.emobility.api.pois.PoisRetrofitApi
import seat.code.emobility.api.pois.PoisRetrofitService

val poisApiModule = DI.Module("poisApiModule") {
    // singleton runs Retrofit.create once per container and hands out that same proxy afterwards.
    bind<PoisRetrofitService>() with singleton { instance<Retrofit>().create(PoisRetrofitService::class.java) }
    // provider builds a new wrapper on every retrieval, each holding the one cached proxy.
    bind<PoisApi>() with provider { PoisRetrofitApi(instance()) }
}

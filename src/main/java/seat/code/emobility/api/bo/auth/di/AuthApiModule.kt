/*
 * Registers Kodein bindings that expose the back-office auth API on top of a shared Retrofit
 * instance.
 */
package seat.code.emobility.api.bo.auth.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.bo.auth.BOAuthApi
import seat.code.emobility.api.bo.auth.BOAuthRetrofitApi
import seat.code.emobility.api.bo.auth.BOAuthRetrofitService

val boAuthApiModule = DI.Module(name = "boAuthApiModule") {
    bind<BOAuthRetrofitService>() with singleton { instance<Retrofit>().create(BOAuthRetrofitService::class.java) }

    // A new wrapper is built on each lookup, around the same singleton service.
    bind<BOAuthApi>() with provider { BOAuthRetrofitApi(instance()) }
}

/*
 * Binds the mobility options API in the Kodein container.
 */
package seat.code.emobility.api.mobilityoptions.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.mobilityoptions.MobilityOptionsApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsRetrofitApi
import seat.code.emobility.api.mobilityoptions.MobilityOptionsRetrofitService

val mobilityOptionsApiModule = DI.Module("mobilityOptionsApiModule") {
    // One proxy, built from the untagged Retrofit, which lacks the plain Moshi converter.
    bind<MobilityOptionsRetrofitService>() with singleton { instance<Retrofit>().create(MobilityOptionsRetrofitService::class.java) }
    // Each lookup gets a new wrapper over that shared proxy.
    bind<MobilityOptionsApi>() with provider { MobilityOptionsRetrofitApi(instance()) }
}

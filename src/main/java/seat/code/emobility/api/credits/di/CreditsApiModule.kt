/*
 * Binds the credits API in the Kodein container: one Retrofit proxy from the untagged Retrofit,
 * and a fresh CreditsRetrofitApi wrapping it on each lookup.
 */
package seat.code.emobility.api.credits.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.credits.CreditsApi
import seat.code.emobility.api.credits.CreditsRetrofitApi
import seat.code.emobility.api.credits.CreditsRetrofitService

val creditsApiModule = DI.Module("creditsApiModule") {
    bind<CreditsRetrofitService>() with singleton { instance<Retrofit>().create(CreditsRetrofitService::class.java) }
    bind<CreditsApi>() with provider { CreditsRetrofitApi(instance()) }
}

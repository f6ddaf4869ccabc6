/*
 * Keeps one shared Retrofit-generated service, but the provider builds a new
 * AnonymousTokensRetrofitApi on each lookup, so the tenant id is read from FeatureFlags again
 * every time. A Retrofit binding must exist in the same container.
 */
package seat.code.emobility.api.anonymoustokens.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.anonymoustokens.AnonymousTokensApi
import seat.code.emobility.api.anonymoustokens.AnonymousTokensRetrofitApi
import seat.code.emobility.api.anonymoustokens.AnonymousTokensRetrofitService

val anonymousTokensApiModule: DI.Module = DI.Module("anonymousTokensApiModule") {

  bind<AnonymousTokensRetrofitService>() with singleton {
    instance<Retrofit>().create(AnonymousTokensRetrofitService::class.java)
  }

  bind<AnonymousTokensApi>() with provider {
    AnonymousTokensRetrofitApi(instance())
  }
}

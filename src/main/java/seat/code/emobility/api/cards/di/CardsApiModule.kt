/*
 * Binds the cards API in the Kodein container: one Retrofit proxy built from the untagged
 * Retrofit, and a new CardsRetrofitApi over it on each lookup.
 */
package seat.code.emobility.api.cards.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.cards.CardsApi
import seat.code.emobility.api.cards.CardsRetrofitApi
import seat.code.emobility.api.cards.CardsRetrofitService

val cardsApiModule = DI.Module("cardsApiModule") {
    bind<CardsRetrofitService>() with singleton { instance<Retrofit>().create(CardsRetrofitService::class.java) }
    bind<CardsApi>() with provider { CardsRetrofitApi(instance()) }
}

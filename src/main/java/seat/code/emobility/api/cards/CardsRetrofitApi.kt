/*
 * Reads the user's cards by running the Retrofit call through execute.
 */
package seat.code.emobility.api.cards

import seat.code.emobility.api.cards.model.CardApiModel
import seat.code.emobility.api.execute

class CardsRetrofitApi(private val service: CardsRetrofitService) : CardsApi {
    override fun get(): List<CardApiModel> = execute { service.getCards() }
}

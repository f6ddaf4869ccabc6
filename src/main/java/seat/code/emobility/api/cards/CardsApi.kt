package seat.code.emobility.api.cards

import seat.code.emobility.api.cards.model.CardApiModel

/** The signed-in user's payment cards; the call blocks until the backend answers. */
interface CardsApi {
    fun get(): List<CardApiModel>
}

/*
 * Loads cards from the API and maps each one to an itinerary item, and any exception thrown while
 * doing so is logged and returned as an ItineraryQuery.Internal failure.
 */
package cards

import arrow.core.Either
import card.mapping.toCard
import card.model.ItineraryItem
import card.model.ItineraryQuery
import logging.Logger
import seat.code.emobility.api.cards.CardsApi

internal class CardsRepositoryImpl(
        private val api: CardsApi,
) : CardsRepository {

    override fun get(): Either<ItineraryQuery, List<ItineraryItem>> = Either.catch({
        Logger.error("Error getting cards $it")
        ItineraryQuery.Internal
    }) {
        api.get()
            .map {
                it.toCard()
            }
    }

}

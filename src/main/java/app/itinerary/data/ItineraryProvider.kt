package app.itinerary.data

import arrow.core.Either
import card.model.ItineraryItem
import card.model.ItineraryQuery

/**
 * The contract of the [ItineraryDataSourceWrapper] which interacts with the
 * [CardsRepository][cards.CardsRepository]
 */
interface ItineraryProvider {

    /**
     * Loads the itinerary cards from the [CardsRepository][cards.CardsRepository].
     *
     * @return [Either] with the [ItineraryQuery] error or the list of [ItineraryItem]s.
     */
    fun get(): Either<ItineraryQuery, List<ItineraryItem>>
}

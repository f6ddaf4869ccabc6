/*
 * Forwards itinerary loading to the cards repository unchanged, returning its Either of a query
 * error or an item list.
 */
package app.itinerary.data

import arrow.core.Either
import cards.CardsRepository
import card.model.ItineraryItem
import card.model.ItineraryQuery

/**
 * Implements the [ItineraryProvider] interactions with the [CardsRepository].
 */
class ItineraryDataSourceWrapper(private val dataSource: CardsRepository) : ItineraryProvider {

    override fun get(): Either<ItineraryQuery, List<ItineraryItem>> {
        return dataSource.get()
    }
}

/*
 * Declares how itinerary items are loaded, with failures given as an ItineraryQuery value.
 */
package cards

import arrow.core.Either
import card.model.ItineraryItem
import card.model.ItineraryQuery

interface CardsRepository {

    fun get(): Either<ItineraryQuery, List<ItineraryItem>>
}

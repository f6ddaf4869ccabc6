/*
 * Loads the vehicle list by taking the itinerary provider's get() result and converting it with
 * toResult, without filtering or caching.
 */
package app.vehicles

import app.itinerary.data.ItineraryProvider
import card.model.ItineraryItem
import card.model.ItineraryQuery
import result.Result
import result.toResult

class VehicleListUseCase(private val repository: ItineraryProvider) {
    fun loadVehicles(): Result<ItineraryQuery, List<ItineraryItem>> = repository.get().toResult()
}

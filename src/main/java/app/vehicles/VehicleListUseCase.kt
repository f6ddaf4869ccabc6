package app.vehicles

import app.itinerary.data.ItineraryProvider
import itinerary.ItineraryItem
import itinerary.ItineraryQuery
import result.Result
import result.toResult

class VehicleListUseCase(private val repository: ItineraryProvider) {
    /**
     * Passes the provider's result through unchanged, with no filtering or mapping.
     */
    fun loadVehicles(): Result<ItineraryQuery, List<ItineraryItem>> = repository.get().toResult()
}

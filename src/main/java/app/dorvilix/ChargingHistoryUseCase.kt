/*
 * Delegates a suspend catalog lookup, by start date, end date and station, to CatalogRepository.
 */
package app.dorvilix

import catalog2.CatalogRepository
import java.util.Date
import result.Result
import vehicle.catalog.CatalogItem
import vehicle.catalog.CatalogSelection

/**
 * Fetches catalog items for a given time range and station.
 */
class ChargingHistoryUseCase(private val repository: CatalogRepository) {

    suspend fun fetchSessions(
        startTrip: Date,
        endTrip: Date,
        stationId: String
    ): Result<CatalogSelection, List<CatalogItem>> {
        // The repository's Result is returned unchanged, with no mapping or error handling here.
        return repository.getAvailableCatalogItems(
            startTrip = startTrip,
            endTrip = endTrip,
            stationId = stationId
        )
    }
}

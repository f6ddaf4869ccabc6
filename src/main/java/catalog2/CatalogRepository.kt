/*
 * Fetches catalog items for a trip window at one station; the Result's success side is the item
 * list and its failure side is a CatalogSelection.
 */
package catalog2

import java.util.Date
import result.Result
import vehicle.catalog.CatalogItem
import vehicle.catalog.CatalogSelection

interface CatalogRepository  {

    suspend fun getAvailableCatalogItems(startTrip: Date, endTrip: Date, stationId: String): Result<CatalogSelection, List<CatalogItem>>

}

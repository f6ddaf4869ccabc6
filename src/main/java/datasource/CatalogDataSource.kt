/*
 * Defines the catalog source and a backend implementation that fetches what a station offers for a
 * trip window and maps each API item into a CatalogItem. Any failure becomes
 * CatalogSelection.NoSelection through the error lambda.
 */
package datasource

import java.util.Date
import result.Result
import seat.code.emobility.api.catalog.CatalogApi
import vehicle.catalog.CatalogItem
import vehicle.catalog.CatalogSelection

/** Where the station catalog comes from. */
interface CatalogDataSource {
    fun getCatalog(startTrip: Date, endTrip: Date, stationId: String): Result<CatalogSelection, List<CatalogItem>>
}

/** The catalog as the backend answers it; a failed request gives no selection. */
class CatalogApiDataSource(private val api: CatalogApi) : CatalogDataSource {
    override fun getCatalog(startTrip: Date, endTrip: Date, stationId: String): Result<CatalogSelection, List<CatalogItem>> =
        Result.tryToWithError({
            // map keeps the API's order and size, so an empty answer gives an empty list. Each
            // item copies the id, availability, group photo and name, and the price with VAT and
            // its currency.
            api.getCatalog(startTrip, endTrip, stationId).map { item ->
                CatalogItem(
                    id = item.id,
                    vehicleGroup = CatalogItem.VehicleGroup(item.vehicleGroup.photoUrl, item.vehicleGroup.name),
                    available = item.available,
                    estimatedPrice = CatalogItem.EstimatedPrice(item.estimatedPrice.priceWithVat, item.estimatedPrice.currency),
                )
            }
        }) { CatalogSelection.NoSelection }
}

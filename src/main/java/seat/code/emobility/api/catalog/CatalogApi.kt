/*
 * Declares a blocking lookup of catalog items for a station within a trip window.
 */
package seat.code.emobility.api.catalog

import java.util.Date
import seat.code.emobility.api.catalog.model.CatalogItemApiModel

interface CatalogApi {

    fun getCatalog(startTrip: Date, endTrip: Date, stationId: String) :List<CatalogItemApiModel>
}

/*
 * Maps the JSON status strings open and solved; UNKNOWN carries no custom name.
 */
package seat.code.emobility.api.bo.vehicle.maintenances.model

import com.squareup.moshi.Json

enum class MaintenanceStatusApiModel {
    @Json(name = "open")
    OPEN,
    @Json(name = "solved")
    SOLVED,
    UNKNOWN
}

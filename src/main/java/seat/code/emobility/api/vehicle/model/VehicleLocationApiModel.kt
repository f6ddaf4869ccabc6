/*
 * Holds a vehicle position; latitude and longitude both default to 0.0.
 */
package seat.code.emobility.api.vehicle.model

import json.JsonName

data class VehicleLocationApiModel(
    @field:JsonName(name = "latitude")
    val latitude: Double = 0.0,
    @field:JsonName(name = "longitude")
    val longitude: Double = 0.0
)

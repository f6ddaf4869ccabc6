/*
 * Wraps a vehicle's optional segment, read from JSON field segment, defaulting to null.
 */
package seat.code.emobility.api.vehicle.model

import json.JsonName

data class VehicleFeatures(
    @field:JsonName(name = "segment")
    val segment: VehicleSegmentApiModel? = null
)

/*
 * Damage statuses named open and solved; unnamed UNKNOWN is the model's default.
 */
package seat.code.emobility.api.bo.vehicle.damages.model

import json.JsonName

internal enum class VehicleDamageStatusApiModel {
    @JsonName(name = "open")
    OPEN,
    @JsonName(name = "solved")
    SOLVED,
    UNKNOWN
}

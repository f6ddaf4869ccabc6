/*
 * Lists vehicle segments; CITY and CARGO have lowercase JSON names, UNKNOWN has none.
 */
package seat.code.emobility.api.vehicle.model

import json.JsonName

enum class VehicleSegmentApiModel {
    @JsonName(name = "city")
    CITY,
    @JsonName(name = "cargo")
    CARGO,
    UNKNOWN
}

/*
 * Lists vehicle types, each with its own JSON name except UNKNOWN, which carries no JSON name.
 */
package seat.code.emobility.api.vehicle.model

import json.JsonName

enum class VehicleTypeApiModel {
    @JsonName(name = "car")
    CARS,
    @JsonName(name = "motorcycle")
    MOTORCYCLES,
    @JsonName(name = "bicycle")
    BICYCLES,
    @JsonName(name = "talnotor")
    KICKSCOOTERS,
    UNKNOWN
}

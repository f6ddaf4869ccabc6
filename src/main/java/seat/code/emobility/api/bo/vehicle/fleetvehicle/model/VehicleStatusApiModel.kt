/*
 * Status names sent and received as JSON; each named constant's apiName equals its @Json name, and
 * UNKNOWN is the fallback default.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle.model

import com.squareup.moshi.Json

enum class VehicleStatusApiModel(val apiName: String) {
    @Json(name = "operational")
    OPERATIONAL("operational"),

    @Json(name = "not-operational")
    NOT_OPERATIONAL("not-operational"),

    UNKNOWN("");
}

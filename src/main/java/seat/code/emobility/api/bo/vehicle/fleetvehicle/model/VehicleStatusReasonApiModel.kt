/*
 * Reasons that a fleet vehicle's status carries in JSON; each named constant's apiName equals its
 * @Json name.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle.model

import com.squareup.moshi.Json

enum class VehicleStatusReasonApiModel(val apiName: String) {
    @Json(name = "low-battery")
    LOW_BATTERY("low-battery"),

    @Json(name = "blocked")
    BLOCKED("blocked"),

    @Json(name = "maintenance")
    MAINTENANCE("maintenance"),

    @Json(name = "offline")
    OFFLINE("offline"),

    @Json(name = "damaged")
    DAMAGED("damaged"),

    @Json(name = "lost")
    LOST("lost"),

    @Json(name = "other")
    OTHER("other"),

    @Json(name = "na")
    NA("na"),

    UNKNOWN("")
}

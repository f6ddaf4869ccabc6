/*
 * Holds the name and reason pair used by fleet vehicle views and status updates. Its defaults let
 * both of those build it with no arguments.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle.model

import com.squareup.moshi.Json

data class FleetVehicleStatusApiModel(
    @Json(name = "name") val name: VehicleStatusApiModel = VehicleStatusApiModel.UNKNOWN,
    @Json(name = "reason") val reason: VehicleStatusReasonApiModel = VehicleStatusReasonApiModel.UNKNOWN
)

/*
 * Per-vehicle view returned by the fleet list and VIN lookup endpoints, with each JSON field name
 * mapped onto a Kotlin property.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle.model

import com.squareup.moshi.Json
import seat.code.emobility.api.vehicle.model.VehicleLocationApiModel
import seat.code.emobility.api.vehicle.model.VehicleTypeApiModel
import ws.g_2
import ws.p_2

@g_2(type = "vehicle-view")
data class VehicleViewApiModel(
    @Json(name = "energyGauge") val gauge: Int = -1,
    @Json(name = "location") val location: VehicleLocationApiModel = VehicleLocationApiModel(),
    @Json(name = "status") val status: FleetVehicleStatusApiModel = FleetVehicleStatusApiModel(),
    @Json(name = "vehicleType") val vehicleType: VehicleTypeApiModel = VehicleTypeApiModel.UNKNOWN,
    @Json(name = "inUse") val inUse: Boolean = false
) : p_2()

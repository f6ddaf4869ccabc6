/*
 * Request body for updateVehicle. Its id comes from the p_2 superclass, since updateVehicle reads
 * it and this class declares none.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle.model

import com.squareup.moshi.Json
import ws.g_2
import ws.p_2

@g_2(type = "")
data class UpdateVehicleStatusApiModel(
    @Json(name = "status") val status: FleetVehicleStatusApiModel = FleetVehicleStatusApiModel()
) : p_2()

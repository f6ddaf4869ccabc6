/*
 * Groups an in-use flag, a fleet vehicle status and a page number and size; every field is
 * required and none carries a JSON name.
 */
package seat.code.emobility.api.vehicle.model

import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.VehicleStatusApiModel

data class VehicleParamsApiModel(
    val inUse: Boolean,
    val status: VehicleStatusApiModel,
    val pageNumber: Int,
    val pageSize: Int
)

package seat.code.emobility.api.vehicle.model

/**
 * No defaults, so callers must set every field. Nothing here bounds pageNumber or pageSize.
 */
data class VehicleParamsApiModel(
    val inUse: Boolean,
    val status: VehicleStatusApiModel,
    val pageNumber: Int,
    val pageSize: Int
)

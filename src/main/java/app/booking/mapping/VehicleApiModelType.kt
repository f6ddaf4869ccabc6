package app.booking.mapping

import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.vehicle.model.VehicleTypeApiModel

/** The vehicle's type from its resource type ("cars", "bicycles"...); any other becomes UNKNOWN. */
val VehicleApiModel.vehicleType: VehicleTypeApiModel
    get() = VehicleTypeApiModel.values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: VehicleTypeApiModel.UNKNOWN

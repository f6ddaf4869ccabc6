package seat.code.emobility.api.vehicle.model

import seat.code.emobility.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel

/** Where a vehicle stands; a kind of vehicle that carries no location stands at (0, 0). */
private val VehicleApiModel.location: VehicleLocationApiModel
    get() = when (this) {
        is CarApiModel -> location
        is BicycleApiModel -> location
        is MotorcycleApiModel -> location
        else -> VehicleLocationApiModel()
    }

val VehicleApiModel.latitude: Double get() = location.latitude

val VehicleApiModel.longitude: Double get() = location.longitude

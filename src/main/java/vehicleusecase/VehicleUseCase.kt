/*
 * Fetches one vehicle through the stations service and maps it to the app's Vehicle. execute wraps
 * both the call and the mapping in runCatching. A thrown error and a vehicle kind with no mapping
 * therefore both end as VehicleError.NotFound.
 */
package vehicleusecase

import app.mobility.booking.VehicleType
import result.Result
import result.failure
import result.success
import seat.code.emobility.api.execute
import seat.code.emobility.api.station.StationsRetrofitService
import seat.code.emobility.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel
import vehicle.Vehicle
import vehicle.VehicleError

/** Reads one vehicle from the backend by its id; an unknown vehicle, or a kind the app doesn't show, is NotFound. */
class VehicleUseCase(private val service: StationsRetrofitService) {
    /**
     * Any exception, including a backend error for an unknown id, becomes null through getOrNull.
     * The null then turns into the NotFound failure, so no error type is kept.
     */
    fun execute(vehicleId: String): Result<VehicleError, Vehicle> =
        runCatching { execute { service.getVehicle(vehicleId) }.toVehicle() }.getOrNull()
            ?.let { success(it) } ?: failure(VehicleError.NotFound)

    /**
     * Cars, motorcycles and bicycles map with the same field order, where gauge fills batteryLevel
     * and range fills rangeKm. Any other subtype gives null.
     */
    private fun VehicleApiModel.toVehicle(): Vehicle? = when (this) {
        is CarApiModel -> Vehicle(id, VehicleType.CAR, licensePlate, model, image, gauge, range, label)
        is MotorcycleApiModel -> Vehicle(id, VehicleType.MOTORCYCLE, licensePlate, model, image, gauge, range, label)
        is BicycleApiModel -> Vehicle(id, VehicleType.BICYCLE, licensePlate, model, image, gauge, range, label)
        else -> null
    }
}

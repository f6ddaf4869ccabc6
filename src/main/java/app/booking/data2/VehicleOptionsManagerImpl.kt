package app.booking.data2

import app.mobility.booking.VehicleOptions
import app.options.OptionsError
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import errors.VehicleStateError
import result.Result
import seat.code.emobility.api.booking.BookingApi
import vehicle.Vehicle
import vehicleusecase.VehicleUseCase

/**
 * The vehicle options from the backend: a free vehicle's option is read as that vehicle, and the default is the vehicle of
 * the user's current booking. Without a current booking there is no default (Right with null).
 */
class VehicleOptionsManagerImpl(
    private val vehicleUseCase: VehicleUseCase,
    private val bookingApi: BookingApi,
) : VehicleOptionsManager {

    override fun getVehicleOptions(vehicleOptionsId: String): Either<OptionsError, VehicleOptions> =
        when (val vehicle = vehicleUseCase.execute(vehicleOptionsId)) {
            is Result.Success -> vehicle.value.toVehicleOptions().right()
            is Result.Failure -> VehicleStateError.NotFound.left()
        }

    override fun loadDefaultOptions(): Either<OptionsError, VehicleOptions?> {
        // The backend answers 404 when no booking is running, which the call throws.
        val vehicleId = runCatching { bookingApi.getCurrentBooking() }.getOrNull()?.vehicleId ?: return null.right()
        return getVehicleOptions(vehicleId)
    }

    private fun Vehicle.toVehicleOptions() = VehicleOptions(
        model = model,
        vehicleType = vehicleType,
        licensePlate = licensePlate,
        category = label.orEmpty(),
        maxRange = rangeKm.toString(),
        mileage = "",
        maxDuration = null,
    )
}

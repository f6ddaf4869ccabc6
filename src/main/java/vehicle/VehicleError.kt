package vehicle

/** Why a vehicle could not be read. */
sealed class VehicleError {
    object NotFound : VehicleError()
}

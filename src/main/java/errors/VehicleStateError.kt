package errors

/** Why no vehicle could be read for the main state. */
sealed class VehicleStateError {
    /** The main state holds no vehicle. */
    object Unsupported : VehicleStateError()
    object NotFound : VehicleStateError()
}

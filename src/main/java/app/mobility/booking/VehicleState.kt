package app.mobility.booking

/** The vehicle that the main state is about (an option's vehicle, or the type a station holds), as onboarding reads it. */
data class VehicleState(
    val model: String,
    val vehicleType: VehicleType,
    val licensePlate: String,
    val category: String,
    val maxRange: String,
    val mileage: String,
    val maxDuration: Long?,
) {
    /** A car opens with its key over Bluetooth, so its trip can't start without it. */
    fun isBluetoothRequired() = vehicleType == VehicleType.CAR
}

/** A vehicle option's state: the same vehicle record under the name that the options repository gives it. */
typealias VehicleOptions = VehicleState

fun VehicleState.toOnboardingVehicle() = OnboardingVehicle(vehicleType = vehicleType, model = model)

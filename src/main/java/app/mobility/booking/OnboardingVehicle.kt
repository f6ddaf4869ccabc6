/*
 * Pairs a vehicle type with a model name that may be omitted.
 */
package app.mobility.booking

data class OnboardingVehicle(val vehicleType: VehicleType, val model: String = "")

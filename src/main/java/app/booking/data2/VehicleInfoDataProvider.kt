package app.booking.data2

import app.mobility.booking.OnboardingVehicle
import arrow.core.Either

/** Loads the vehicle's onboarding information; Left when it can't. */
interface VehicleInfoDataProvider {
    fun loadVehicle(vehicle: OnboardingVehicle): Either<Unit, Unit>
}

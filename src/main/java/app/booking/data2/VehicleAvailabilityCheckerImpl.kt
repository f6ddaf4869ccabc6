/*
 * Answers both the availability check and the vehicle-info load from AppStorage with one rule: a
 * vehicle passes only when its onboarding is recorded as skipped.
 */
package app.booking.data2

import app.mobility.booking.OnboardingVehicle
import app.storage2.AppStorage
import arrow.core.Either
import arrow.core.left
import arrow.core.right

class VehicleAvailabilityCheckerImpl(
    private val appPreferences: AppStorage,
) : VehicleAvailabilityChecker, VehicleInfoDataProvider {

    override fun check(vehicle: OnboardingVehicle): Either<Unit, Unit> {
        // The stored flag is looked up by vehicle type name and model; any result other than true
        // gives left.
        return if (appPreferences.isOnboardingSkipped(
                vehicle.vehicleType.name,
                vehicle.model
            ) == true
        )
            Unit.right()
        else
            Unit.left()
    }

    /** The vehicle's onboarding information is whether its onboarding was skipped. */
    override fun loadVehicle(vehicle: OnboardingVehicle): Either<Unit, Unit> = check(vehicle)
}

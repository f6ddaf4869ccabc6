/*
 * Declares a check on an onboarding vehicle whose success and failure carry no data.
 */
package app.booking.data2

import app.mobility.booking.OnboardingVehicle
import arrow.core.Either

interface VehicleAvailabilityChecker {

    fun check(vehicle: OnboardingVehicle): Either<Unit, Unit>
}

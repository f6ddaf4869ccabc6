/*
 * Declares loading of an OnboardingVehicle that reports only success or failure.
 */
package app.mainstate

import app.mobility.booking.OnboardingVehicle
import arrow.core.Either

interface VehicleDataProvider {
    fun loadVehicle(vehicle: OnboardingVehicle): Either<Unit, Unit>
}

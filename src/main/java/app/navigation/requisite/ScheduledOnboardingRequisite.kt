/*
 * Decides whether the onboarding route must be shown. It reads the main vehicle state, converts it
 * to an onboarding vehicle and asks the availability use case, unless the constructor flag turns
 * car onboarding off. A failed vehicle read or a failed check blocks only the first refreshSession
 * call.
 */
package app.navigation.requisite

import app.auth.session.SessionSource
import app.mainstate2.GetMainVehicleStateUseCase
import app.mainstate2.VehicleAvailabilityUseCase
import app.mobility.booking.OnboardingVehicle
import app.mobility.booking.toOnboardingVehicle
import app.navigation.Screen
import app.navigation.onboardingFromRequisite
import result.Result
import result.toResult
import result.success
import app.threading.await

class ScheduledOnboardingRequisite(
    private val getCurrentVehicleUseCase: GetMainVehicleStateUseCase,
    private val shouldSkipOnboardingUseCase: VehicleAvailabilityUseCase,
    private val isCarOnboardingEnabled: Boolean
) : SessionSource {

    /**
     * Starts false, so only the first refreshSession call can return false.
     */
    private var accomplished = false

    override fun entries(): (String) -> Screen = onboardingFromRequisite

    override suspend fun refreshSession(): Boolean = await {
        val result = when (val vehicleState = getCurrentVehicleUseCase.getVehicleState()) {
            is Result.Success -> {
                val vehicle = vehicleState.value.toOnboardingVehicle()
                when (val isOnboarded = evaluateVehicleOnboarding(vehicle = vehicle)) {
                    is Result.Success -> true
                    is Result.Failure -> accomplished
                }
            }

            is Result.Failure -> {
                accomplished
            }
        }
        // Set after every call, whatever the result, so failures on later calls never block.
        accomplished = true
        result
    }

    private fun evaluateVehicleOnboarding(vehicle: OnboardingVehicle): Result<Unit, Unit> {
        return if (isCarOnboardingEnabled) {
            shouldSkipOnboardingUseCase.checkAvailability(vehicle).toResult()
        } else {
            // If car onboarding is disabled, consider it always onboarded
            success(Unit)
        }
    }

}

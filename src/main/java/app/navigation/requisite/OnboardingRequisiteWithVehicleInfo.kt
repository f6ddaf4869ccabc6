package app.navigation.requisite

import app.auth.session.SessionSource
import app.mainstate2.VehicleAvailabilityUseCase
import app.mobility.booking.OnboardingVehicle
import app.navigation.Screen
import app.navigation.onboardingFromRequisite
import result.Result
import result.toResult
import app.threading.await

/**
 * Requisite that checks whether car onboarding has been completed for a known vehicle.
 *
 * It checks the onboarding status using the provided vehicle information.
 * A failed check only blocks the first evaluation; later evaluations pass.
 *
 * @param vehicle Vehicle information for which onboarding status should be checked
 * @param shouldSkipOnboardingUseCase UseCase that determines if onboarding should be skipped based on vehicle status
 */
class OnboardingRequisiteWithVehicleInfo (
    private val vehicle: OnboardingVehicle,
    private val shouldSkipOnboardingUseCase: VehicleAvailabilityUseCase
): SessionSource {

    private var accomplished = false

    override fun entries(): (String) -> Screen = onboardingFromRequisite

    /**
     * On failure this returns the previous flag, which is false only on the first call. Any later
     * call returns true whatever the check says.
     */
    override suspend fun refreshSession(): Boolean = await {

        val result = when (val result = evaluateOnboarding(vehicle = vehicle)) {
            is Result.Success -> { true }
            is Result.Failure -> {
                accomplished
            }
        }
        // Set after the flag is read, so only the first evaluation can block.
        accomplished = true
        result
    }
    private fun evaluateOnboarding(vehicle: OnboardingVehicle): Result<Unit, Unit> {
        // Evaluate onboarding with the provided vehicle information
        val result = shouldSkipOnboardingUseCase.checkAvailability(
            vehicle = vehicle
        )
        return result.toResult()
    }
}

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
import app.threading.await

/**
 * Requisite that checks whether car onboarding has been completed.
 *
 * This requisite fetches the current vehicle information and checks if car onboarding
 * has been completed. A failed check only blocks the first evaluation; later evaluations pass.
 *
 * @param getCurrentVehicleUseCase UseCase to get the current vehicle
 * @param shouldSkipOnboardingUseCase UseCase that determines if onboarding should be skipped based on vehicle status
 */
class OnboardingRequisiteWithoutVehicleInfo (
    private val getCurrentVehicleUseCase: GetMainVehicleStateUseCase,
    private val shouldSkipOnboardingUseCase: VehicleAvailabilityUseCase
): SessionSource {

    private var accomplished = false

    override fun entries(): (String) -> Screen = onboardingFromRequisite

    /**
     * Both a failed vehicle lookup and a failed availability check return the previous flag. Only
     * the first evaluation can fail; every later one passes.
     */
    override suspend fun refreshSession(): Boolean = await {

        // The vehicle state is fetched again on every call, even after the flag is set.
        val result = when (val vehicleState = getCurrentVehicleUseCase().toResult()) {
            is Result.Success -> {
                // Convert Vehicle to OnboardingVehicle
                val vehicle = vehicleState.value.toOnboardingVehicle()

                // Evaluate the onboarding requirements with the vehicle info
                when (val isOnboarded = evaluateOnboarding(vehicle = vehicle)) {
                    is Result.Success -> { true }
                    is Result.Failure -> { accomplished }
                }
            }
            is Result.Failure -> {
                // A vehicle lookup failure blocks only the first evaluation, like an availability
                // failure.
                accomplished
            }
        }
        // Must stay after the result is computed so the first call sees false.
        accomplished = true
        result
    }

    private fun evaluateOnboarding(vehicle: OnboardingVehicle): Result<Unit, Unit> {
            // Evaluate onboarding with provided vehicle
            val result = shouldSkipOnboardingUseCase.checkAvailability(
                vehicle = vehicle
            )
            return result.toResult()
        }

}

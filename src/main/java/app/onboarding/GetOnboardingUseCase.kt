package app.onboarding

import onboardingmodel.Onboarding
import model.OnboardingError
import onboardingmodel.OnboardingRequestParams
import result.Result
import onboarding2.OnboardingRepository

class GetOnboardingUseCase(
    private val getVehicleUseCase: app.onboarding.OnboardingStateResolver,
    private val onboardingRepository: OnboardingRepository
) {
    fun getOnboarding(): Result<OnboardingError, List<Onboarding>> {
        // Any BookingError from the resolver becomes UnknownVehicle. On success, the vehicle's
        // type and model, which may be empty, build the request.
        return when (val onboardingState = getVehicleUseCase.getOnboardingState()) {
            is Result.Success -> {
                onboardingRepository.getOnboardingList(OnboardingRequestParams(onboardingState.value.vehicleType, onboardingState.value.vehicleModel))
            }

            is Result.Failure -> {
                Result.Failure(OnboardingError.UnknownVehicle)
            }
        }
    }
}

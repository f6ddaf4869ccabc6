/*
 * Forwards the skip parameters to the onboarding repository and returns whatever its
 * skipOnboarding returns, with the type inferred.
 */
package app.onboarding

import onboardingmodel.SkipOnboardingParams
import onboarding2.OnboardingRepository

class SkipOnboardingUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams) =
        onboardingRepository.skipOnboarding(skipOnboardingParams)
}

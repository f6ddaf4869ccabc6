/*
 * Contract for loading the onboarding steps that match request parameters and for recording a
 * skip, each returning a typed error or value.
 */
package onboarding2

import onboardingdomain.Onboarding
import onboardingdomain.OnboardingError
import onboardingdomain.OnboardingRequestParams
import onboardingdomain.SkipOnboardingParams
import result.Result

interface OnboardingRepository {
    fun getOnboardingList(requestParams: OnboardingRequestParams): Result<OnboardingError, List<Onboarding>>
    fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Result<OnboardingError, Unit>
}

/*
 * Contract for loading the ordered onboarding pages for a request, or an OnboardingError.
 */
package onboarding

import result.Result
import model.Onboarding
import model.OnboardingError
import model.OnboardingRequestParams

interface OnboardingStepsSource {
    fun getOnboardingSteps(requestParams: OnboardingRequestParams): Result<OnboardingError, List<Onboarding>>
}

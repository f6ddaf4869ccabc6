package onboarding

import arrow.core.Either
import model.Onboarding
import model.OnboardingError
import model.OnboardingRequestParams

/**
 * Supplies the onboarding pages in display order, or an OnboardingError when no set applies.
 */
interface OnboardingStepsSource {
    fun getOnboardingSteps(requestParams: OnboardingRequestParams): Either<OnboardingError, List<Onboarding>>
}

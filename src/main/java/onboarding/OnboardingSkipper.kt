/*
 * Contract for recording an onboarding skip, reporting an OnboardingError or Unit.
 */
package onboarding

import arrow.core.Either
import model.OnboardingError
import model.SkipOnboardingParams

interface OnboardingSkipper {
    fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Either<OnboardingError, Unit>
}

package onboarding

import arrow.core.Either
import arrow.core.right
import model.OnboardingError
import model.SkipOnboardingParams
import app.storage2.AppStorage

class AppPreferencesOnboardingSkipper(private val appPreferences: AppStorage) : OnboardingSkipper {
    override fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Either<OnboardingError, Unit> {
        // The skip state is stored per onboarding (vehicle) type and model code, the order that the start's onboarding
        // check reads it in. Nothing is caught here, so a storage exception propagates; otherwise the result is always Right.
        appPreferences.setOnboardingSkipped(
            skipOnboardingParams.onboardingType,
            skipOnboardingParams.modelCode,
            skipOnboardingParams.skipped,
        )
        return Unit.right()
    }
}

package onboarding

import arrow.core.Either
import arrow.core.right
import model.OnboardingError
import model.SkipOnboardingParams
import app.storage2.AppStorage

class AppPreferencesOnboardingSkipper(private val appPreferences: AppStorage) : OnboardingSkipper {
    override fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Either<OnboardingError, Unit> {
        // The skip state is stored per model code and onboarding type. Nothing is caught here, so
        // a storage exception propagates; otherwise the result is always Right.
        appPreferences.setOnboardingSkipped(
            skipOnboardingParams.modelCode,
            skipOnboardingParams.onboardingType,
            skipOnboardingParams.skipped,
        )
        return Unit.right()
    }
}

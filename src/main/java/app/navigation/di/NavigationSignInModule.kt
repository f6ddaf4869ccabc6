package app.navigation.di

import app.navigation.requisite.OnboardingRequisiteWithoutVehicleInfo
import app.navigation.requisite.SignInRequisite
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * The sign-in and booking-onboarding part of NavigationFeatureModule.kt, the routes' requisites, while that file stays on the left-out
 * list until its other onboarding and user-service requisites compile: delete this file when it comes in. The session
 * refresh use case comes from the app's container, which the routes' container extends.
 */
val navigationFeatureModule = DI.Module("navigationFeatureModule") {
    bind<SignInRequisite>() with provider {
        SignInRequisite(imLoggedInUseCase = instance())
    }

    bind<OnboardingRequisiteWithoutVehicleInfo>() with provider {
        OnboardingRequisiteWithoutVehicleInfo(
            getCurrentVehicleUseCase = instance(),
            shouldSkipOnboardingUseCase = instance()
        )
    }
}

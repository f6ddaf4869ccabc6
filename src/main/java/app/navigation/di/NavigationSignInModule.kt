package app.navigation.di

import app.navigation.requisite.SignInRequisite
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * The sign-in part of NavigationFeatureModule.kt, the routes' requisites, while that file stays on the left-out
 * list until its onboarding and user-service requisites compile: delete this file when it comes in.
 */
val navigationFeatureModule = DI.Module("navigationFeatureModule") {
    bind<SignInRequisite>() with provider {
        SignInRequisite(imLoggedInUseCase = instance())
    }
}

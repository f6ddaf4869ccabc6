package app.navigation

import routing.Screen
import routing.ScreenLink
import features.FeatureFlags

object RegistrationCompletedRoute {

    val factory: (String) -> Screen = { scheme ->
        RegistrationCompletedFactory(scheme)
    }

    internal object RegistrationCompletedFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = ScreenLink.Builder()
                .scheme(scheme)
                .path("registration-completed")
                .build()

            val screen = Screen(
                link = screenLink,
                onboardingRequired = true,
                strictSessionCheck = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}

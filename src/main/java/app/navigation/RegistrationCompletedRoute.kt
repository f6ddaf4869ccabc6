/*
 * Builds the registration-completed Screen from a scheme with no parameters, marks it
 * onboardingRequired, and takes requireSession from the strict-session flag. The outer object is
 * public while its factory object stays internal, reachable only through the factory property.
 */
package app.navigation

import app.config.FeatureFlags

object RegistrationCompletedRoute {

    val factory: (String) -> Screen = { scheme ->
        RegistrationCompletedFactory(scheme)
    }

    internal object RegistrationCompletedFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("registration-completed")
                .build()

            val screen = Screen(
                link = screenLink,
                onboardingRequired = true,
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}

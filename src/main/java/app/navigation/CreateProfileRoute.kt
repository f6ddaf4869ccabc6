/*
 * Builds the create-profile Screen from a scheme with no parameters, marks it onboardingRequired,
 * and takes requireSession from the strict-session flag at each call; unlike the signed-in routes
 * it asks the DI container for no requisites.
 */
package app.navigation

import app.config.FeatureFlags

internal object CreateProfileRoute {

    val factory: (String) -> Screen = { scheme ->
        CreateProfileFactory(scheme)
    }

    internal object CreateProfileFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("create-profile")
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

/*
 * Builds the profile Screen from a scheme alone, with no parameters or requisites, and sets
 * requireSession from the strict-session flag read each time the factory runs.
 */
package app.navigation

import app.config.FeatureFlags

internal object ProfileRoute {

    val factory: (String) -> Screen = { scheme ->
        ProfileFactory(scheme)
    }

    internal object ProfileFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("profile")
                .build()

            val screen = Screen(
                link = screenLink,
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}

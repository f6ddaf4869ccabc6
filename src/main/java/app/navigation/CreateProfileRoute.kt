package app.navigation

import routing.Screen
import routing.ScreenLink
import features.FeatureFlags

internal object CreateProfileRoute {

    val factory: (String) -> Screen = { scheme ->
        CreateProfileFactory(scheme)
    }

    internal object CreateProfileFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = ScreenLink.Builder()
                .scheme(scheme)
                .path("create-profile")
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

package app.navigation

import routing.Screen
import routing.ScreenLink
import features.FeatureFlags

internal object ProfileRoute {

    val factory: (String) -> Screen = { scheme ->
        ProfileFactory(scheme)
    }

    internal object ProfileFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = ScreenLink.Builder()
                .scheme(scheme)
                .path("profile")
                .build()

            val screen = Screen(
                link = screenLink,
                strictSessionCheck = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}

package app.navigation

import routing.Screen
import routing.ScreenLink
import features.FeatureFlags

internal object SupportRoute {

    val factory: (String) -> Screen = { scheme ->
        SupportFactory(scheme)
    }

    internal object SupportFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = ScreenLink.Builder()
                .scheme(scheme)
                .path("contact-support")
                .build()

            val screen = Screen(
                link = screenLink,
                strictSessionCheck = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}

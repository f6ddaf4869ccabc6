/*
 * Builds the contact-support Screen from a scheme alone, with no parameters or requisites;
 * requireSession is read from the strict-session flag each time the factory is invoked.
 */
package app.navigation

import app.config.FeatureFlags

internal object SupportRoute {

    val factory: (String) -> Screen = { scheme ->
        SupportFactory(scheme)
    }

    internal object SupportFactory : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("contact-support")
                .build()

            val screen = Screen(
                link = screenLink,
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}

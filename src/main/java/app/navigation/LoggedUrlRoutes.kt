/*
 * Wraps a complete URL as a Screen after logging it; the scheme argument is never used.
 */
package app.navigation

import app.navigation.Screen
import logging.Logger

internal object LoggedUrlRoutes {
    val loggedUrlRouteFactory: (url: String) -> (scheme: String) -> Screen = { url ->
        {
            Logger.log("Navigating to: $url")
            Screen(DeepLink.parse(url))
        }
    }
}

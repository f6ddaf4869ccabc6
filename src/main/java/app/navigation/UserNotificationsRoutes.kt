/*
 * Maps a scheme to the user-notifications Screen, a bare path link with no parameters or
 * requisites, carrying the shared screen flags.
 */
package app.navigation

import app.navigation.Screen
import app.config.FeatureFlags

internal object UserNotificationsRoutes {
    val userNotificationsRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            DeepLink.Builder()
                .scheme(scheme)
                .path("user-notifications")
                .build(),
            flags = FeatureFlags.instance.screenFlags,
        )
    }
}

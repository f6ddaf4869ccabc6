/*
 * Maps a scheme to the passes Screen: a bare path link with the shared screen flags, read on each
 * call.
 */
package app.navigation

import app.navigation.Screen
import app.config.FeatureFlags

internal object PassesRoutes {
    val passesRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            DeepLink.Builder()
                .scheme(scheme)
                .path("passes")
                .build(),
            flags = FeatureFlags.instance.screenFlags,
        )
    }
}

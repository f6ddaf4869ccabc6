package app.navigation

import app.navigation.Screen
import app.screen.ScreenUrl
import app.config.FeatureFlags

internal object PassesRoutes {
    /**
     * Same shape as the bookings-history route; only the path "passes" differs.
     */
    val passesRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            ScreenUrl.Builder()
                .scheme(scheme)
                .path("passes")
                .build(),
            screenFlags = FeatureFlags.instance.screenFlags,
        )
    }
}

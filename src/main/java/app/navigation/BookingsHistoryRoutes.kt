package app.navigation

import app.navigation.Screen
import app.screen.ScreenUrl
import app.config.FeatureFlags

internal object BookingsHistoryRoutes {
    /**
     * This route has no parameters and only the scheme varies, so it is a plain function rather
     * than a factory.
     */
    val bookingsHistoryRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            ScreenUrl.Builder()
                .scheme(scheme)
                .path("bookings-history")
                .build(),
            screenFlags = FeatureFlags.instance.screenFlags,
        )
    }
}

/*
 * Maps a URL scheme to the bookings-history Screen, a bare path link carrying the shared screen
 * flags read at call time.
 */
package app.navigation

import app.navigation.Screen
import app.config.FeatureFlags

internal object BookingsHistoryRoutes {
    val bookingsHistoryRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            DeepLink.Builder()
                .scheme(scheme)
                .path("bookings-history")
                .build(),
            flags = FeatureFlags.instance.screenFlags,
        )
    }
}

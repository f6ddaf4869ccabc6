package app.navigation

import app.navigation.Screen
import app.screen.ScreenUrl
import app.config.FeatureFlags

internal object BookingStartEndRoutes {
    /**
     * The start and end requisite screens differ only in their path. Neither takes a booking id or
     * any other parameter.
     */
    val bookingStartRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            ScreenUrl.Builder()
                .scheme(scheme)
                .path("booking-start-requisites")
                .build(),
            screenFlags = FeatureFlags.instance.screenFlags,
        )
    }

    val bookingEndRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            ScreenUrl.Builder()
                .scheme(scheme)
                .path("booking-end-requisites")
                .build(),
            screenFlags = FeatureFlags.instance.screenFlags,
        )
    }
}

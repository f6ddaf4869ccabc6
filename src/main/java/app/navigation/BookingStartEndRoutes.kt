/*
 * Exposes two routes that take only a scheme, one for the booking start requisites path and one
 * for the booking end requisites path, each yielding a Screen whose link has no query parameters
 * and which carries the shared screen flags.
 */
package app.navigation

import app.navigation.Screen
import app.config.FeatureFlags

internal object BookingStartEndRoutes {
    val bookingStartRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            DeepLink.Builder()
                .scheme(scheme)
                .path("booking-start-requisites")
                .build(),
            flags = FeatureFlags.instance.screenFlags,
        )
    }

    val bookingEndRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            DeepLink.Builder()
                .scheme(scheme)
                .path("booking-end-requisites")
                .build(),
            flags = FeatureFlags.instance.screenFlags,
        )
    }
}

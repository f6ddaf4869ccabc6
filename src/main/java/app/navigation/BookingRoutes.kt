/*
 * Provides two curried factories for the booking-detail link: each takes a booking id, then a
 * scheme, and builds a Screen with the shared screen flags read at call time. Both use the same
 * path, and the finish variant only adds one more parameter.
 */
package app.navigation

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import app.navigation.Screen
import app.config.FeatureFlags

internal object BookingRoutes {
    /**
     * The id is form-encoded as UTF-8 before it is added, so "a b/c" becomes "a+b%2Fc".
     */
    val bookingDetailRouteFactory: (bookingId: String) -> (scheme: String) -> Screen = { bookingId ->
        { scheme ->
            Screen(
                DeepLink.Builder()
                    .scheme(scheme)
                    .path("booking-detail")
                    .queryParam(
                        name = "bookingId",
                        value = URLEncoder.encode(bookingId, StandardCharsets.UTF_8.name()),
                    ).build(),
                flags = FeatureFlags.instance.screenFlags,
            )
        }
    }

    /**
     * Same path and encoded id as bookingDetailRouteFactory, with isFinishBooking fixed to "true".
     */
    val bookingFinishRouteFactory: (bookingId: String) -> (scheme: String) -> Screen = { bookingId ->
        { scheme ->
            Screen(
                DeepLink.Builder()
                    .scheme(scheme)
                    .path("booking-detail")
                    .queryParam(
                        name = "bookingId",
                        value = URLEncoder.encode(bookingId, StandardCharsets.UTF_8.name()),
                    ).queryParam(
                        name = "isFinishBooking",
                        value = "true",
                    ).build(),
                flags = FeatureFlags.instance.screenFlags,
            )
        }
    }
}

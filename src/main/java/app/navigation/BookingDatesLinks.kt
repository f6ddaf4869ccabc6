/*
 * Builds the booking-dates selector screen from a link scheme, with no parameters, flags or
 * requisites.
 */
package app.navigation

import app.config.FeatureFlags
import app.navigation.DeepLink
import app.navigation.Screen

val bookingDates: (String) -> Screen = {
    Screen(
            link = DeepLink.Builder()
                    .scheme(it)
                    .path("booking-dates-selector")
                    .build(),
            appId = FeatureFlags.instance.appId
    )
}

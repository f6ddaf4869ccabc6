/*
 * Builds the vouchers screen from a link scheme, carrying only the path and the app id from the
 * feature flags.
 */
package app.navigation

import app.config.FeatureFlags
import app.navigation.DeepLink
import app.navigation.Screen

val vouchers: (String) -> Screen = {
    Screen(
            link = DeepLink.Builder()
                    .scheme(it)
                    .path("vouchers")
                    .build(),
            appId = FeatureFlags.instance.appId
   )
}

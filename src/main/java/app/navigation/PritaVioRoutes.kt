/*
 * Maps a scheme to the payment-add-method Screen with the shared flags and, unlike the
 * registration route, passes no autostartedInBackgroundOnly argument.
 */
package app.navigation

import app.navigation.Screen
import app.config.FeatureFlags

internal object PritaVioRoutes {
    val pritaVioRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            link =
                DeepLink.Builder()
                    .scheme(scheme)
                    .path("payment-add-method")
                    .build(),
            flags =
                FeatureFlags.instance.screenFlags,
        )
    }
}

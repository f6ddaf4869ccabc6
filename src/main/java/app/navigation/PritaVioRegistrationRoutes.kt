/*
 * Maps a scheme to the payment-add-method-registration Screen and sets autostartedInBackgroundOnly
 * to true, which the plain payment-add-method route in PritaVioRoutes does not pass.
 */
package app.navigation

import app.navigation.Screen
import app.config.FeatureFlags

internal object PritaVioRegistrationRoutes {
    val pritaVioRegistrationRoute: (scheme: String) -> Screen = { scheme ->
        Screen(
            autostartedInBackgroundOnly = true,
            link =
                DeepLink.Builder()
                    .scheme(scheme)
                    .path("payment-add-method-registration")
                    .build(),
            flags =
                FeatureFlags.instance.screenFlags,
        )
    }
}

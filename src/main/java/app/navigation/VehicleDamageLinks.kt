/*
 * Builds the vehicle-damage-report screen in two curried steps: vehicle and booking ids first,
 * then the scheme.
 */
package app.navigation

import android.content.Intent
import app.config.FeatureFlags
import app.navigation.DeepLink
import app.navigation.Screen

val vehicleDamage: (String, String?) -> (String) -> Screen = {
    vehicleId, bookingId ->
    {
        // A null booking id becomes an empty bookingId parameter, so both parameters are always
        // present.
        scheme ->
        Screen(
                link = DeepLink.Builder()
                        .scheme(scheme)
                        .path("vehicle-damage-report")
                        .param("vehicleId", vehicleId)
                        .param("bookingId", bookingId ?: "")
                        .build(),
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK,
                appId = FeatureFlags.instance.appId
        )
    }
}

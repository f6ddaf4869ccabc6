/*
 * Builds the main screen from a link scheme, with the clear-task flag so launching it clears the
 * task's existing activities.
 */
package app.navigation

import android.content.Intent
import app.config.FeatureFlags
import app.navigation.DeepLink
import app.navigation.Screen

val main: (String) -> Screen = {
    Screen(
            link = DeepLink.Builder()
                    .scheme(it)
                    .path("main")
                    .build(),
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK,
            appId = FeatureFlags.instance.appId
    )
}

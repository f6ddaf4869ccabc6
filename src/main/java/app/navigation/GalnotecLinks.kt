/*
 * Builds the galnotec screen from a link scheme.
 */
package app.navigation

import android.content.Intent
import app.config.FeatureFlags
import app.navigation.DeepLink
import app.navigation.Screen

/**
 * The flags are OR-ed, so the screen starts a new task and clears that task's existing activities.
 */
val galnotec: (String) -> Screen = {
    Screen(
            link = DeepLink.Builder()
                    .scheme(it)
                    .path("galnotec")
                    .build(),
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            appId = FeatureFlags.instance.appId
    )
}

package app.navigation

import app.config.FeatureFlags
import app.navigation.DeepLink
import app.navigation.Screen

/**
 * Uses the same "galnotec" path as galnotec but sets no flags.
 */
val galnotecAlt: (String) -> Screen = {
    Screen(
            link = DeepLink.Builder()
                .scheme(it)
                .path("galnotec")
                .build(),
            appId = FeatureFlags.instance.appId
    )
}

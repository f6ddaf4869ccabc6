/*
 * Builds basket deep-link screens in two curried steps: the outer lambda takes an id and returns a
 * lambda that takes the link scheme and builds the Screen.
 */
package app.navigation

import app.config.FeatureFlags
import app.navigation.DeepLink
import app.navigation.Screen

val passBasket: (String) -> (String) -> Screen = {
    passId ->
    {
        // The app id is read here, on each scheme call, not when the id is bound.
        scheme ->
        Screen(
                link = DeepLink.Builder()
                        .scheme(scheme)
                        .path("basket")
                        .param("basketPassId", passId)
                        .build(),
                appId = FeatureFlags.instance.appId
        )
    }
}

val packBasket: (String) -> (String) -> Screen = {
        packId ->
        {
            scheme ->
            Screen(
                link = DeepLink.Builder()
                    .scheme(scheme)
                    .path("basket")
                    .param("basketPackId", packId)
                    .build(),
                appId = FeatureFlags.instance.appId
            )
        }
}

/*
 * Maps a scheme to the logbook Screen, which lists the sign-in requisite; that requisite is
 * resolved lazily from the Kodein container each time the route runs.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import app.navigation.Screen
import app.config.FeatureFlags
import org.kodein.di.instance

internal object LogbookRoutes {
    val logbookRoute: (scheme: String) -> Screen = { scheme ->
        val signInRequisite: SignInRequisite by DependencyContainer.di.instance()
        Screen(
            DeepLink.Builder()
                .scheme(scheme)
                .path("logbook")
                .build(),
            requisites = listOf(signInRequisite),
            flags = FeatureFlags.instance.screenFlags,
        )
    }
}

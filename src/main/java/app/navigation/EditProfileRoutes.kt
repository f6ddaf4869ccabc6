/*
 * Builds the edit-profile screen for a scheme and gates it behind a sign-in requisite, which is
 * resolved from the DI container on each invocation; the session requirement is copied from the
 * navigation flags at that moment.
 */
package app.navigation

import app.config.FeatureFlags
import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance

object EditProfileRoutes {
    val requisiteFlowFor: (String) -> Screen = EditProfileRouteFactory

    object EditProfileRouteFactory : (String) -> Screen {
        override fun invoke(scheme: String): Screen {
            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            val route = DeepLink.Builder()
                .scheme(scheme)
                .path("edit-profile")
                .build()

            val requisites = listOf(signInRequisite)

            return Screen(route, requisites = requisites, requireSession = FeatureFlags.navigation.requiresSession())
        }
    }
}

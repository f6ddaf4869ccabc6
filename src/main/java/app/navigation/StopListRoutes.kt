/*
 * Defines three scheme-to-screen factories, for the station list and for the pick-up and drop-off
 * stop lists. Each builds a path-only deep link, resolves a sign-in requisite from the DI
 * container, and returns a Screen with that single requisite and the session requirement read at
 * call time. Only the path text differs, so a change to requisite or flag handling must be
 * repeated in all three.
 */
package app.navigation

import app.config.FeatureFlags
import app.navigation.di.DependencyContainer
import app.navigation.requisite.SignInRequisite
import org.kodein.di.instance

object StopListRoutes {
    val requisiteFlowFor: (String) -> Screen = StationListRouteFactory
    val pickUpRequisiteFlowFor: (String) -> Screen = PickUpStopListRouteFactory
    val dropOffRequisiteFlowFor: (String) -> Screen = DropOffStopListRouteFactory

    object DropOffStopListRouteFactory : (String) -> Screen {
        override fun invoke(scheme: String): Screen {
            val route = DeepLink.Builder()
                .scheme(scheme)
                .path("drop-off-stop-list")
                .build()

            // Declared after the link is built, but as a lazy delegate it is resolved only when
            // listOf reads it; a missing container binding fails at that point.
            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            val requisites = listOf(signInRequisite)

            return Screen(route, requisites = requisites, requireSession = FeatureFlags.navigation.requiresSession())
        }
    }

    object PickUpStopListRouteFactory : (String) -> Screen {
        override fun invoke(scheme: String): Screen {
            val route = DeepLink.Builder()
                .scheme(scheme)
                .path("pick-up-stop-list")
                .build()

            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            val requisites = listOf(signInRequisite)

            return Screen(route, requisites = requisites, requireSession = FeatureFlags.navigation.requiresSession())
        }
    }

    object StationListRouteFactory : (String) -> Screen {
        override fun invoke(scheme: String): Screen {
            val route = DeepLink.Builder()
                .scheme(scheme)
                .path("station-list")
                .build()

            val signInRequisite: SignInRequisite by DependencyContainer.di.instance()

            val requisites = listOf(signInRequisite)

            return Screen(route, requisites = requisites, requireSession = FeatureFlags.navigation.requiresSession())
        }
    }
}

/*
 * Builds the start-booking screen for a given scheme. Its requisites come from the DI container,
 * and feature flags are read on each call, so the onboarding step and the session requirement
 * follow the flag state when the route is invoked, not when the object is created.
 */
package app.navigation

import app.config.FeatureFlags
import app.navigation.di.DependencyContainer
import app.navigation.requisite.AlternateUserServiceEntryRequisite
import app.navigation.requisite.ScheduledOnboardingRequisite
import org.kodein.di.instance

object BookingRoutes2 {
    val requisiteFlowFor: (String) -> Screen = StartBookingRouteFactory

    object StartBookingRouteFactory : (String) -> Screen {
        override fun invoke(scheme: String): Screen {
            // Both requisites are delegated locals, and Kodein resolves each one lazily when it is
            // first read; here that happens while the list below is built.
            val bookingStartRequisite: AlternateUserServiceEntryRequisite by DependencyContainer.di.instance()
            val onboardingRequisite: ScheduledOnboardingRequisite by DependencyContainer.di.instance()

            val route = DeepLink.Builder()
                .scheme(scheme)
                .path("start-booking")
                .build()

            // With onboarding enabled, the list holds two requisites with onboarding first;
            // otherwise it holds only the booking-start requisite, and onboardingRequisite is
            // never read.
            val requisites = if (FeatureFlags.instance.isOnboardingEnabled()) {
                listOf(onboardingRequisite, bookingStartRequisite)
            } else {
                listOf(bookingStartRequisite)
            }

            return Screen(route, requisites = requisites, requireSession = FeatureFlags.navigation.requiresSession())
        }
    }
}

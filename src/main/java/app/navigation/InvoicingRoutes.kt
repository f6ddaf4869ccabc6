/*
 * Builds the invoicing edit screen for a scheme with no requisites and no overlay; only the
 * session requirement is set, read from the navigation flags on each call.
 */
package app.navigation

import app.config.FeatureFlags

object InvoicingRoutes {
    val requisiteFlowFor: (String) -> Screen = EditProfileInvoicingRoute

    object EditProfileInvoicingRoute : (String) -> Screen {
        override fun invoke(scheme: String): Screen {
            val route = DeepLink.Builder()
                .scheme(scheme)
                .path("edit-profile-invoicing")
                .build()

            return Screen(route, requireSession = FeatureFlags.navigation.requiresSession())
        }
    }
}

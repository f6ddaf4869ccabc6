/*
 * Builds the booking-preferences screen in two steps: the outer function captures a station id and
 * station type, and the returned function takes a URL scheme and produces a Screen that lists a
 * sign-in requisite.
 */
package app.navigation

import app.navigation.di.DependencyContainer
import app.mobility.booking.StationType
import app.navigation.requisite.SignInRequisite
import app.navigation.Screen
import app.config.FeatureFlags
import org.kodein.di.instance

internal object BookingPreferencesRoutes {
    val bookingPreferencesRouteFactory: (stationId: String, stationType: StationType) -> (scheme: String) -> Screen =
        { stationId, stationType ->
            { scheme ->
                val signInRequisite: SignInRequisite by DependencyContainer.di.instance()
                Screen(
                    requisites = listOf(signInRequisite),
                    link = DeepLink.Builder()
                        .scheme(scheme)
                        .path("booking-preferences")
                        .queryParam("stationId", stationId)
                        .queryParam("stationType", stationType.name)
                        .build(),
                    flags = FeatureFlags.instance.screenFlags,
                )
            }
        }
}

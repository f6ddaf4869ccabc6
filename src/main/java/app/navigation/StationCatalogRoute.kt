/*
 * Builds the station catalog Screen for one station, sent as the catalogStationId link parameter,
 * with a fixed flags value and requireSession following the strict-session flag at each call.
 */
package app.navigation

import app.config.FeatureFlags

internal object StationCatalogRoute {

    val factory: (String) -> (String) -> Screen = { stationId: String ->
        StationCatalogFactory(stationId)
    }

    internal class StationCatalogFactory(
        private val stationId: String
    ) : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = DeepLink.Builder()
                .scheme(scheme)
                .path("catalog")
                .param("catalogStationId", stationId)
                .build()

            // Every catalog Screen gets the same literal flags value, while the other routes here
            // leave flags unset.
            val screen = Screen(
                link = screenLink,
                flags = 32768,
                requireSession = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}

package app.navigation

import routing.Screen
import routing.ScreenLink
import features.FeatureFlags

internal object StationCatalogRoute {

    val factory: (String) -> (String) -> Screen = { stationId: String ->
        StationCatalogFactory(stationId)
    }

    internal class StationCatalogFactory(
        private val stationId: String
    ) : (String) -> Screen {

        override fun invoke(scheme: String): Screen {
            val screenLink = ScreenLink.Builder()
                .scheme(scheme)
                .path("catalog")
                .param("catalogStationId", stationId)
                .build()

            val screen = Screen(
                link = screenLink,
                flags = 32768,
                strictSessionCheck = FeatureFlags.current().isStrictSession
            )

            return screen
        }
    }
}

/*
 * Creates station-agenda screens in two curried forms: one binds a station id, the other a minimum
 * and maximum value. Each form returns a function that turns a scheme into a Screen. Both pass the
 * same flags value to Screen, and both read the session requirement when the scheme is applied,
 * not when the first arguments are bound.
 */
package app.navigation

import app.config.FeatureFlags

object IxroTroRoutes {
    val requisiteFlowFor: (String) -> (String) -> Screen = IxroTroRouteFactory
    val timeRequisiteFlowFor: (Long, Long) -> (String) -> Screen = TimeIxroTroRouteFactory

    object IxroTroRouteFactory : (String) -> ((String) -> Screen) {
        class IxroTroRoute(private val stationId: String) : (String) -> Screen {
            override fun invoke(scheme: String): Screen {
                val route =
                    DeepLink.Builder()
                        .scheme(scheme)
                        .path("station-agenda")
                        .param("stationId", stationId)
                        .build()

                return Screen(route, flags = 32768, requireSession = FeatureFlags.navigation.requiresSession())
            }
        }

        /**
         * Every call returns a new IxroTroRoute, so routes for different stations can be held and
         * applied independently.
         */
        override fun invoke(stationId: String): (String) -> Screen {
            return IxroTroRoute(stationId)
        }
    }
    object TimeIxroTroRouteFactory: (Long, Long) -> (String) -> Screen {
        /**
         * Delegates to createRoute, so both entry points yield a fresh TimeIxroTroRoute.
         */
        override fun invoke(minDate: Long, maxDate: Long): (String) -> Screen {
            return createRoute(minDate, maxDate)
        }

        class TimeIxroTroRoute(private val minDate: Long, private val maxDate: Long) : (String) -> Screen {
            override fun invoke(scheme: String): Screen {
                val route =
                    DeepLink.Builder()
                        .scheme(scheme)
                        .path("time-station-agenda")
                        .param("ixroTroMinDate", minDate.toString())
                        .param("ixroTroMaxDate", maxDate.toString())
                        .build()

                return Screen(route, flags = 32768, requireSession = FeatureFlags.navigation.requiresSession())
            }
        }

        fun createRoute(minDate: Long, maxDate: Long): (String) -> Screen {
            return TimeIxroTroRoute(minDate, maxDate)
        }
    }
}

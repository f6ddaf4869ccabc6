/*
 * Declares a walking-route lookup between two locations that returns a typed FootRouteError on
 * failure instead of throwing.
 */
package app.routes

import arrow.core.Either
import map.marker2.ApiLocation
import routemodel.FootRouteError
import routemodel.RouteModel

interface FootRouteRepository {

    fun findFootRoute(
        origin: ApiLocation,
        destination: ApiLocation
    ): Either<FootRouteError, RouteModel>
}

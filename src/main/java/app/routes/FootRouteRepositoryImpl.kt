/*
 * Fetches a walking route from the routes API. It maps both locations to API models on the way in,
 * maps the response to RouteModel on the way out, and returns any failure as an Either Left.
 */
package app.routes

import app.mapper.toLocationApiModel
import app.mapper.toRouteModel
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import map.marker2.ApiLocation
import network.NetworkException
import routemodel.FootRouteError
import routemodel.RouteModel
import seat.code.emobility.api.routes.RoutesApi

class FootRouteRepositoryImpl(
    private val routesApi: RoutesApi
) : FootRouteRepository {

    override fun findFootRoute(
        origin: ApiLocation,
        destination: ApiLocation
    ): Either<FootRouteError, RouteModel> {
        return try {
            routesApi.getFootRoute(
                origin = origin.toLocationApiModel(),
                destination = destination.toLocationApiModel()
            ).toRouteModel().right()
        } catch (t: Throwable) {
            // Fatal throwables are rethrown. NetworkException maps to Network, and anything else,
            // including a mapping failure, maps to Unknown.
            val error = when (t.nonFatalOrThrow()) {
                is NetworkException -> FootRouteError.Network
                else -> FootRouteError.Unknown
            }
            error.left()
        }
    }
}

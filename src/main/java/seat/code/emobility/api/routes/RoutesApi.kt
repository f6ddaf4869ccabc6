package seat.code.emobility.api.routes

import seat.code.emobility.api.common.LocationApiModel
import seat.code.emobility.api.routes.model.RouteApiModel

interface RoutesApi {
    /** The walking route from [origin] to [destination]. */
    fun getFootRoute(origin: LocationApiModel, destination: LocationApiModel): RouteApiModel
}

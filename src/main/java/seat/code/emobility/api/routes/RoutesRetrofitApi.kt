/*
 * Turns two locations into the query strings that RoutesRetrofitService expects and unwraps the
 * walking route through execute.
 */
package seat.code.emobility.api.routes

import seat.code.emobility.api.common.LocationApiModel
import seat.code.emobility.api.execute
import seat.code.emobility.api.routes.model.RouteApiModel

class RoutesRetrofitApi(private val service: RoutesRetrofitService) : RoutesApi {
    override fun getFootRoute(origin: LocationApiModel, destination: LocationApiModel): RouteApiModel =
        execute { service.getFootRoute(origin.asQuery(), destination.asQuery()) }

    /**
     * Uses Double's toString, e.g. 41.38 and 2.17 give "41.38,2.17".
     */
    private fun LocationApiModel.asQuery() = "$latitude,$longitude"
}

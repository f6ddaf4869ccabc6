package bookingdata

import app.routes.FootRouteRepository
import map.marker2.ApiLocation
import result.Result
import result.toResult
import routemodel.FootRouteError
import routemodel.RouteModel

/** The walking routes that the map draws, from the routes repository. */
class BookingRemoteDataSource(private val footRouteRepository: FootRouteRepository) {
    fun getFootRoute(origin: ApiLocation, destination: ApiLocation): Result<FootRouteError, RouteModel> =
        footRouteRepository.findFootRoute(origin, destination).toResult()
}

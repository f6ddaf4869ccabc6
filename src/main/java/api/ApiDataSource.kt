package api

import parking.RequestParams
import parkingarea.toParkingAreaGeo
import parkingareadomain.ParkingAreaGeo
import result.Result
import seat.code.emobility.api.parkingarea.ParkingAreasApi

/** The selected service's parking areas, read from the parking-areas API. */
class ApiDataSource(private val api: ParkingAreasApi) {
    fun get(): Result<RequestParams, List<ParkingAreaGeo>> =
        Result.tryToWithError({ api.getParkingAreas().map { it.toParkingAreaGeo() } }) { RequestParams(it) }
}

/*
 * Keeps three parts together in one file: the parking areas' interface, its Retrofit GET under
 * API_ROOT, and the wrapper that runs that call through execute.
 */
package seat.code.emobility.api.parkingarea

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.execute
import seat.code.emobility.api.parkingarea.parkingarea.model.ParkingAreaApiModel

/** The parking areas of the selected service. */
interface ParkingAreasApi {
    fun getParkingAreas(): List<ParkingAreaApiModel>
}

interface ParkingAreasRetrofitService {
    @GET("$API_ROOT/parking-areas")
    fun getParkingAreas(): Call<List<ParkingAreaApiModel>>
}

class ParkingAreasRetrofitApi(private val service: ParkingAreasRetrofitService) : ParkingAreasApi {
    /**
     * Each call sends a new request, and nothing is cached here.
     */
    override fun getParkingAreas(): List<ParkingAreaApiModel> = execute { service.getParkingAreas() }
}

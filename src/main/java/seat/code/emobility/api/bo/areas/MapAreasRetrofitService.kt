/*
 * Retrofit interface that sends GET /api-bo/areas with a type query, which defaults to
 * parking-areas, and decodes the response as a list.
 */
package seat.code.emobility.api.bo.areas

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import seat.code.emobility.api.parkingarea.parkingarea.model.ParkingAreaApiModel

interface MapAreasRetrofitService {

    @GET("/api-bo/areas")
    fun getParkingAreas(
        @Query("type") type: String = "parking-areas"
    ): Call<List<ParkingAreaApiModel>>
}

/*
 * Declares the walking-route GET, which sends origin and destination as query parameters under
 * API_ROOT and answers with one route.
 */
package seat.code.emobility.api.routes

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.routes.model.RouteApiModel

interface RoutesRetrofitService {
    /** Each point as "latitude,longitude". */
    @GET("$API_ROOT/routes/foot")
    fun getFootRoute(@Query("origin") origin: String, @Query("destination") destination: String): Call<RouteApiModel>
}

/*
 * Declares the Retrofit request behind PoisRetrofitApi: a parameterless GET of the pois path under
 * API_ROOT.
 */
package seat.code.emobility.api.pois

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.pois.model.PoiApiModel

interface PoisRetrofitService {
    @GET("$API_ROOT/pois")
    fun getPois(): Call<List<PoiApiModel>>
}

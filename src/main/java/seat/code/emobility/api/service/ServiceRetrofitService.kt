/*
 * Declares the GET for one service, placing its id into the auth/services path, which Retrofit
 * URL-encodes.
 */
package seat.code.emobility.api.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.service.model.ServiceApiModel

interface ServiceRetrofitService {
    @GET("$API_ROOT/auth/services/{serviceId}")
    fun getService(@Path("serviceId") serviceId: String): Call<ServiceApiModel>
}

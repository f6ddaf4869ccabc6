package seat.code.emobility.api.auth

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.auth.model.AuthServiceApiModel

interface AuthRetrofitService {
    @GET("$API_ROOT/auth/services")
    fun getAuthServices(): Call<List<AuthServiceApiModel>>
}

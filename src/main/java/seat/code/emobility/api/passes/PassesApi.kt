package seat.code.emobility.api.passes

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.execute
import seat.code.emobility.api.passes.model.PassApiModel

/** The passes on sale; reading them blocks until the backend answers. */
interface PassesApi {
    val passes: List<PassApiModel>
}

interface PassesRetrofitService {
    @GET("$API_ROOT/passes")
    fun getPasses(): Call<List<PassApiModel>>
}

class PassesRetrofitApi(private val service: PassesRetrofitService) : PassesApi {
    override val passes: List<PassApiModel>
        get() = execute { service.getPasses() }
}

package seat.code.emobility.api.mobilityoptions

import retrofit2.Call
import retrofit2.http.GET
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.mobilityoptions.model.MobilityOptionsApiModel

interface MobilityOptionsRetrofitService {
    @GET("$API_ROOT/mobility-options")
    fun getMobilityOptions(): Call<List<MobilityOptionsApiModel>>
}

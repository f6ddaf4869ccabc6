package seat.code.emobility.api.mobilityoptions

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.mobilityoptions.model.MobilityOptionsApiModel

interface MobilityOptionsRetrofitService {
    @GET("$API_ROOT/mobility-options")
    fun getMobilityOptions(): Call<List<MobilityOptionsApiModel>>

    /** A free vehicle's option is its vehicle: read under the option's id. */
    @GET("$API_ROOT/vehicles/{id}")
    fun getByIdWithVehicle(@Path("id") id: String): Call<VehicleApiModel>
}

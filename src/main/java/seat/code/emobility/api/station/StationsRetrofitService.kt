package seat.code.emobility.api.station

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import seat.code.emobility.api.API_ROOT
import seat.code.emobility.api.station.model.StationApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel

/** The service's stations and the vehicles that the app shows on their sheets. */
interface StationsRetrofitService {
    /** A station option of the map with its station's details. */
    @GET("$API_ROOT/station-options/{id}")
    fun getStation(@Path("id") id: String): Call<StationApiModel>

    @GET("$API_ROOT/vehicles")
    fun getVehicles(@Query("filter[stationId]") stationId: String): Call<List<VehicleApiModel>>

    @GET("$API_ROOT/vehicles/{id}")
    fun getVehicle(@Path("id") id: String): Call<VehicleApiModel>
}

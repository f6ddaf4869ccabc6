/*
 * Describes the back-office vehicle endpoints for Retrofit, and FleetVehicleRetrofitApi executes
 * each returned Call. The three fleet queries share one path and differ only in their query
 * parameters.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle

import cv.n_2
import fp.w_2
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.UpdateVehicleStatusApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.VehicleViewApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import ws.p_2

internal interface FleetVehicleRetrofitService {

    /**
     * The fixed include=station query is part of the relative URL, so it is sent with every
     * request alongside the id.
     */
    @GET("/api-bo/vehicles/{id}?include=station")
    fun getFleetVehicleByVIN(@Path("id") vehicleId: String): Call<VehicleApiModel>

    @GET("/api-bo/vehicles")
    fun getFleetVehicleViewByVIN(
        @Query("filter[vin_like]") vehicleVIN: String
    ): Call<VehicleViewApiModel>

    /**
     * FleetVehicleRetrofitApi passes no paging arguments, so each request asks for page 1 with
     * 2000 entries, and vehicles beyond that are not returned.
     */
    @GET("/api-bo/vehicles")
    fun getFleet(
        @Query("page[size]") pageSize: Int = LARGE_PAGE_SIZE,
        @Query("page[number]") pageNumber: Int = FIRST_PAGE_NUMBER
    ): Call<List<@JvmSuppressWildcards VehicleViewApiModel>>

    @GET("/api-bo/vehicles")
    fun getFleetFiltered(
        @QueryMap filters: Map<String, String>,
        @Query("page[size]") pageSize: Int = LARGE_PAGE_SIZE,
        @Query("page[number]") pageNumber: Int = FIRST_PAGE_NUMBER
    ): Call<List<@JvmSuppressWildcards VehicleViewApiModel>>

    @n_2("/api-bo/vehicles/{id}")
    fun updateVehicle(
        @Path("id") vehicleId: String,
        @Body updateVehicleStatusApiModel: UpdateVehicleStatusApiModel
    ): Call<w_2>

    companion object {
        private const val LARGE_PAGE_SIZE = 2000
        private const val FIRST_PAGE_NUMBER = 1
    }
}

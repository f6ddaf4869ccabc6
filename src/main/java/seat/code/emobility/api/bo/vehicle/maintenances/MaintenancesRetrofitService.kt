/*
 * Declares the Retrofit GET request that returns a vehicle's maintenance list, substituting the
 * vehicle id into the path.
 */
package seat.code.emobility.api.bo.vehicle.maintenances

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import seat.code.emobility.api.bo.vehicle.maintenances.model.MaintenanceApiModel

interface MaintenancesRetrofitService {

    @GET("/api-bo/vehicles/{id}/maintenances")
    fun getMaintenances(@Path("id") vehicleId: String): Call<List<MaintenanceApiModel>>

}

/*
 * Declares the call that reads a vehicle's damages, with vehicleId filling the {id} placeholder of
 * the path.
 */
package seat.code.emobility.api.bo.vehicle.damages

import http.GetRequest
import http.PathParam

import retrofit2.Call

import seat.code.emobility.api.bo.vehicle.damages.model.VehicleDamageApiModel

internal interface DamagesRetrofitService {

    @GetRequest("/api-bo/vehicles/{id}/damages")
    fun getDamages(@PathParam("id") vehicleId: String): Call<List<VehicleDamageApiModel>>
}

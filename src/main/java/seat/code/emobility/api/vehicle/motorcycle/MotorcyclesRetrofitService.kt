/*
 * Declares GET calls for a list of vehicles filtered by a type query, a single vehicle by id, and
 * the me vehicle; type defaults to motorcycles.
 */
package seat.code.emobility.api.vehicle.motorcycle

import http.GetRequest
import http.PathParam
import http.QueryParam
import retrofit2.Call
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel

interface MotorcyclesRetrofitService {
    @GetRequest("/api/vehicles")
    fun get(@QueryParam("type") type: String = "motorcycles"): Call<List<MotorcycleApiModel>>

    /**
     * Unlike the other two calls, this one sends no type query.
     */
    @GetRequest("/api/vehicles/{id}")
    fun getById(@PathParam("id") id: String): Call<MotorcycleApiModel>

    @GetRequest("/api/vehicles/me")
    fun getByMe(@QueryParam("type") type: String = "motorcycles"): Call<MotorcycleApiModel>
}

/*
 * Declares four POST calls that share the method and path /api/vehicles/{id}/commands, so only the
 * type of command model sent as the body tells them apart. Each fills {id} from its vin argument
 * and returns an unexecuted Call of ResponsePayload that the caller must execute.
 */
package seat.code.emobility.api.vehicle.motorcycle

import http.BodyParam
import http.PathParam
import http.PostRequest
import network.ResponsePayload
import retrofit2.Call
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleOpenSeatCommandApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleOpenStorageCommandApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleTurnOffCommandApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleTurnOnCommandApiModel

interface MotorcyclesCommandsRetrofitService {
    /**
     * The placeholder is bound through PathParam("id"), so the Kotlin parameter name vin plays no
     * part in the URL.
     */
    @PostRequest("/api/vehicles/{id}/commands")
    fun openSeat(
        @PathParam("id") vin: String,
        @BodyParam command: MotorcycleOpenSeatCommandApiModel
    ): Call<ResponsePayload>

    @PostRequest("/api/vehicles/{id}/commands")
    fun openStorage(
        @PathParam("id") vin: String,
        @BodyParam command: MotorcycleOpenStorageCommandApiModel
    ): Call<ResponsePayload>

    @PostRequest("/api/vehicles/{id}/commands")
    fun turnOff(
        @PathParam("id") vin: String,
        @BodyParam command: MotorcycleTurnOffCommandApiModel
    ): Call<ResponsePayload>

    @PostRequest("/api/vehicles/{id}/commands")
    fun turnOn(
        @PathParam("id") vin: String,
        @BodyParam command: MotorcycleTurnOnCommandApiModel
    ): Call<ResponsePayload>
}

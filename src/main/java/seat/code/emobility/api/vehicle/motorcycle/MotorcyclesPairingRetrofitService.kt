/*
 * Declares the three pairing endpoints under /api/vehicles/me: POST a confirmation-code request,
 * POST a pairing verification, and DELETE the pairing; each returns an unexecuted Call of
 * ResponsePayload.
 */
package seat.code.emobility.api.vehicle.motorcycle

import http.BodyParam
import http.DeleteRequest
import http.PostRequest
import network.ResponsePayload
import retrofit2.Call
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleRequestPairingCodeApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleRequestPairingCodeVerificationApiModel

interface MotorcyclesPairingRetrofitService {
    @PostRequest("/api/vehicles/me/confirmation-codes")
    fun requestPairingCode(
        @BodyParam body: MotorcycleRequestPairingCodeApiModel
    ): Call<ResponsePayload>

    /**
     * Takes no arguments; the target is fixed entirely by the path.
     */
    @DeleteRequest("/api/vehicles/me/pairings/me")
    fun unpair(): Call<ResponsePayload>

    @PostRequest("/api/vehicles/me/pairings")
    fun verifyPairingCode(
        @BodyParam body: MotorcycleRequestPairingCodeVerificationApiModel
    ): Call<ResponsePayload>
}

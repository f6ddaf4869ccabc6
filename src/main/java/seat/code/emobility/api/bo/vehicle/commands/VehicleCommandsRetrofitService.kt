/*
 * Retrofit declarations for the operator's vehicle commands under API_BO_ROOT. The {id} path
 * segment is filled from vehicleId, and each Call carries no body that the app reads.
 */
package seat.code.emobility.api.bo.vehicle.commands

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import seat.code.emobility.api.API_BO_ROOT
import seat.code.emobility.api.bo.vehicle.commands.model.LockVehicleCommand
import seat.code.emobility.api.bo.vehicle.commands.model.UnlockBatteryVehicleCommand
import seat.code.emobility.api.bo.vehicle.commands.model.UnlockVehicleCommand

/** The three commands post to the vehicle's commands; only the body's type tells them apart. */
internal interface VehicleCommandsRetrofitService {
    @POST("$API_BO_ROOT/vehicles/{id}/commands")
    fun lock(@Path("id") vehicleId: String, @Body command: LockVehicleCommand): Call<Unit>

    @POST("$API_BO_ROOT/vehicles/{id}/commands")
    fun unlock(@Path("id") vehicleId: String, @Body command: UnlockVehicleCommand): Call<Unit>

    @POST("$API_BO_ROOT/vehicles/{id}/commands")
    fun unlockBattery(@Path("id") vehicleId: String, @Body command: UnlockBatteryVehicleCommand): Call<Unit>
}

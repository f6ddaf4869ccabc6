package app.mainstate2

import app.mobility.booking.BookingState
import arrow.core.Either
import arrow.core.left
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import retrofit2.Retrofit

/** The vehicle of the running trip: its id and the key of its provider, if the backend names one. */
data class CurrentVehicle(val id: String, val providerKey: String?)

class GetCurrentVehicleUseCase(
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val retrofit: Retrofit
) {
    /** Only an activated trip has a current vehicle; it is read from the backend. */
    suspend fun getVehicleState(): Either<Throwable, CurrentVehicle> {
        val state = observeMainStateUseCase.getState().value as? BookingState.TripActivated
            ?: return IllegalStateException("No activated trip").left()
        return withContext(Dispatchers.IO) {
            Either.catch {
                val request = Request.Builder().url(retrofit.baseUrl().resolve("api/vehicles/${state.vehicleId}")!!).build()
                retrofit.callFactory().newCall(request).execute().use { response ->
                    check(response.isSuccessful) { "Vehicle ${state.vehicleId}: ${response.code}" }
                    val data = JSONObject(response.body!!.string()).getJSONObject("data")
                    val attributes = data.optJSONObject("attributes")
                    CurrentVehicle(data.getString("id"), attributes?.optString("provider")?.takeIf { it.isNotEmpty() })
                }
            }
        }
    }
}

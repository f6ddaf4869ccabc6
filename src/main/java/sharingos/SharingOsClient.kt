/*
 * Sends a wake-up POST for one vehicle through the Retrofit instance's own base URL and call
 * factory. The response text goes to c_2 on a successful code, and to b_2 on any other code or on
 * an I/O error.
 */
package sharingos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l4.a_2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit

/** Asks the backend to wake up a SharingOS vehicle for a user; the answer's body, or the failure. */
class SharingOsClient(private val retrofit: Retrofit) {
    /**
     * execute() blocks until the response arrives, so the call is moved to the IO dispatcher.
     */
    suspend fun wakeUp(vehicleId: String, userId: String): a_2<String, String> = withContext(Dispatchers.IO) {
        val body = JSONObject().put("data", JSONObject().put("type", "wake-ups").put("attributes", JSONObject().put("userId", userId)))
        // The path is relative, so it resolves against the base URL; a null from resolve() throws
        // here.
        val request = Request.Builder()
            .url(retrofit.baseUrl().resolve("api/sharing-os/vehicles/$vehicleId/wake-ups")!!)
            .post(body.toString().toRequestBody("application/vnd.api+json".toMediaType()))
            .build()
        try {
            // use closes the response, and with it the body, on every path.
            retrofit.callFactory().newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // For example, a 409 with body "x" gives b_2("409 x").
                if (response.isSuccessful) a_2.c_2(text) else a_2.b_2("${response.code} $text")
            }
        } catch (e: java.io.IOException) {
            // Only I/O errors are caught; any other exception reaches the caller.
            a_2.b_2(e.toString())
        }
    }
}

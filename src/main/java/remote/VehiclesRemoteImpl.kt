/*
 * Implements VehiclesRemote over Retrofit with blocking calls. createTorreTix posts a JSON:API
 * document and reads the new report's id from data.id of the reply. uploadTorreTixImage then posts
 * an image as a multipart part under that id. Both throw IllegalStateException on a non-success
 * status. Both block, so they must run off Android's main thread.
 */
package remote

import damagereportmodels.TorreTixParams
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import seat.code.emobility.api.executeApiCall
import seat.code.emobility.api.extensions.toFilePart

class VehiclesRemoteImpl(retrofit: Retrofit) : VehiclesRemote {

    private interface Service {
        @POST("/api/vehicles/{id}/damage-reports")
        fun create(@Path("id") vehicleId: String, @Body body: RequestBody): Call<ResponseBody>

        @Multipart
        @POST("/api/vehicles/{id}/damage-reports/{reportId}/images")
        fun upload(@Path("id") vehicleId: String, @Path("reportId") reportId: String, @Part image: MultipartBody.Part): Call<ResponseBody>
    }

    private val service = retrofit.create(Service::class.java)

    override fun createTorreTix(vehicleId: String, params: TorreTixParams): String {
        // JSONObject.NULL keeps bookingId in the body as an explicit null, whereas putting a
        // Kotlin null would drop the key.
        val attributes = JSONObject().put("type", params.type).put("description", params.description)
            .put("bookingId", params.bookingId ?: JSONObject.NULL)
        // Gives {"data":{"type":"damage-reports","attributes":{type, description, bookingId}}}.
        val body = JSONObject().put("data", JSONObject().put("type", "damage-reports").put("attributes", attributes))
            .toString().toRequestBody("application/vnd.api+json".toMediaType())
        val response = executeApiCall { service.create(vehicleId, body).execute() }
        // For example, a 422 reply throws "Damage report refused: 422".
        check(response.isSuccessful) { "Damage report refused: ${response.code()}" }
        // A success with no body throws NullPointerException. A reply without data or id throws
        // JSONException.
        return JSONObject(response.body()!!.string()).getJSONObject("data").getString("id")
    }

    override fun uploadTorreTixImage(vehicleId: String, reportId: String, image: File) {
        // The file goes in a part named image.
        val response = executeApiCall { service.upload(vehicleId, reportId, image.toFilePart("image")).execute() }
        check(response.isSuccessful) { "Damage image refused: ${response.code()}" }
    }
}

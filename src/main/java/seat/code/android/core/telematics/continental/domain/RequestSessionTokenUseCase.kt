/*
 * Trades the SDK's request token for a session token over HTTP. execute wraps the post in
 * catching, builds a new SessionTokenApi from the given Retrofit on every call, and reads the
 * whole answer as text. flatMap then parses that text in a second catching step, so a failed
 * request and an answer without data.attributes.sessionToken both end up as the Result's
 * Throwable.
 */
package seat.code.android.core.telematics.continental.domain

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import result.Result
import result.catching
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Hands the SDK's session request token to the app's backend, which answers with the session token that opens the
 * key session.
 */
class RequestSessionTokenUseCase(private val retrofit: Retrofit) {

    internal interface SessionTokenApi {
        @POST("api/telematics/session-tokens")
        suspend fun requestSessionToken(@Body body: RequestBody): ResponseBody
    }

    suspend fun execute(token: String): Result<Throwable, String> = catching {
        val document = JSONObject().put(
            "data",
            JSONObject().put("type", "session-tokens").put("attributes", JSONObject().put("requestToken", token)),
        )
        // The body goes out as application/vnd.api+json, the JSON:API media type, with the token
        // under data.attributes.requestToken.
        retrofit.create(SessionTokenApi::class.java)
            .requestSessionToken(document.toString().toRequestBody("application/vnd.api+json".toMediaType()))
            .string()
    }.flatMap { body ->
        catching { JSONObject(body).getJSONObject("data").getJSONObject("attributes").getString("sessionToken") }
    }
}

/*
 * Creates a fresh account through the backend's HTTP API and stores its tokens in the app's
 * session storage, so the screens under test run as that user. The constructor signs up with a
 * random email and phone, confirms with the code the backend last sent to that phone, and then
 * signs in. post wraps the attributes in a JSON:API data document and returns the response's
 * attributes, failing on any non-success status. createProfile needs the access token set by the
 * constructor, since only the profiles path sends it.
 */
package profile

import app.storage2.SessionStorage
import appstate.Bindings
import com.squareup.moshi.Moshi
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.kodein.di.direct
import org.kodein.di.instance
import testing.Backend

/**
 * A user who signed up and signed in on the stand-in backend, as the account screens leave one, with the session on
 * this device; [createProfile] sends the profile as the create-profile screen does.
 */
class SignedInUser {
    val email = "${UUID.randomUUID()}@example.com"
    /**
     * A random eight-digit number after +34 6, split at the space into prefix and number for
     * sign-up, for example +34 and 612345678.
     */
    private val phone = "+34 6${(10000000..99999999).random()}"
    private val json = Moshi.Builder().build().adapter(Map::class.java)
    private val http = OkHttpClient()
    val accessToken: String

    init {
        post("/api/users", "users", mapOf("email" to email, "password" to "secret-1", "mobilePhonePrefix" to phone.substringBefore(' '),
            "mobilePhoneNumber" to phone.substringAfter(' '), "termsAndConditionsAccepted" to true, "privacyPolicyAccepted" to true))
        post("/api/auth/confirm-sign-up", "confirm-sign-up", mapOf("email" to email, "code" to Backend.server.lastCodeSentTo(phone)))
        val session = post("/api/auth/sign-in", "sign-in", mapOf("email" to email, "password" to "secret-1"))
        accessToken = session["accessToken"] as String
        Bindings.di.direct.instance<SessionStorage>().run {
            setAccessToken(accessToken)
            setRefreshToken(session["refreshToken"] as String)
        }
    }

    fun createProfile(attributes: Map<String, Any?>) = post("/api/profiles", "profiles", attributes)

    private fun post(path: String, type: String, attributes: Map<String, Any?>): Map<*, *> {
        val body = json.toJson(mapOf("data" to mapOf("type" to type, "attributes" to attributes))).toRequestBody("application/vnd.api+json".toMediaType())
        val request = Request.Builder().url(Backend.url.trimEnd('/') + path).post(body)
        if (path == "/api/profiles") request.header("Authorization", "Bearer $accessToken")
        http.newCall(request.build()).execute().use { response ->
            check(response.isSuccessful) { "$path: ${response.code}" }
            // The response's data.attributes map is returned; the sign-in call reads the tokens
            // from it.
            return (json.fromJson(response.body!!.string())!!["data"] as Map<*, *>)["attributes"] as Map<*, *>
        }
    }
}

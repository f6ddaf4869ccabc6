/*
 * Stand-in for the KaaS key SDK's session and scan models (the SDK's entry points are not in this tree).
 */
package da

/** The token that the SDK hands to the app's backend to ask for a session: `1$<base64 JSON>`. */
class SessionTokenRequest(private val token: String) {
    fun getToken(): String = token
}

/** The backend's answer to a [SessionTokenRequest]: `1$<base64 JSON{clearTextMessage{url, apiKey, secretKey}}>`. */
class Session private constructor(val token: String) {
    companion object {
        @JvmStatic
        fun fromToken(token: String) = Session(token)
    }
}

enum class SessionState {
    SUCCESSFUL,
    INVALID_SESSION_RESPONSE_TOKEN,
    UNKNOWN_ERROR,
}

enum class VehicleVisibility {
    VISIBLE,
    NOT_VISIBLE,
}

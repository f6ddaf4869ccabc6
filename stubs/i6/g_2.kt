/* Amplitude's AmplitudeClient under the obfuscated name that the Amplitude provider calls (i6.g_2): b0 = regenerateDeviceId, o0 = setUserId, q0 = setUserProperties, P = logEvent, A0 = uploadEvents. */
package i6

import com.amplitude.api.AmplitudeClient
import org.json.JSONObject

class g_2(private val client: AmplitudeClient) {
    fun b0() {
        client.regenerateDeviceId()
    }

    fun o0(userId: String?) {
        client.setUserId(userId)
    }

    fun q0(properties: JSONObject) = client.setUserProperties(properties)

    fun P(eventType: String, properties: JSONObject) = client.logEvent(eventType, properties)

    fun A0() = client.uploadEvents()
}

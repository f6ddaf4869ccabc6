/*
 * Sends analytics events to the injected client inside a bg block, and only for events that also
 * implement OptionalText; all other events are dropped without logging. For each event it fetches
 * the user id and the session-token value, and merges them with the event's user properties and,
 * in multi-project mode, the stored project code. It turns the maps into JSONObjects through the
 * factory before the client calls. A persisted preference flag limits one client call to a single
 * run.
 */
package app.tracking

import app.analytics.AnalyticsEvent
import result.Result
import result.toResult
import logging.Logger
import app.shared.OptionalText
import app.storage2.AppStorage
import app.threading.bg
import app.tracking.core.JsonFactory
import app.tracking.core.TrackingProvider
import auth.usecase.GetUserIdUseCase
import auth.usecase.SessionTokenUseCase
import i6.g_2
import org.json.JSONObject
import tagging.tagOf

class AmplitudeTrackingProvider(
    private val isMultiProject: Boolean,
    private val amplitudeApiKey: String,
    private val amplitudeClient: g_2,
    private val appPreferences: AppStorage,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getUserEmailHashUseCase: SessionTokenUseCase,
    private val jSONFactory: JsonFactory = JsonFactory(),
) : TrackingProvider {

    /**
     * Only an empty key disables tracking; a blank key still counts as enabled.
     */
    override val isEnabled: Boolean
        get() = amplitudeApiKey.isNotEmpty()

    override fun track(event: AnalyticsEvent) {
        bg {
            if (event is OptionalText) {
                val userId = fetchUserId()
                val eventProperties = event.collectEventProperties().toJsonObject()
                val params = event.params.toJsonObject()

                // The flag is set only after the block returns, so a block that throws leaves it
                // unset and is retried on the next event.
                runOnceFlagged {
                    amplitudeClient.b0()
                }

                amplitudeClient.o0(userId)
                amplitudeClient.q0(eventProperties)
                amplitudeClient.P(event.tagOf, params)
                amplitudeClient.A0()

                Logger.log("TRACKING -> ${event.describe()}")
            }
        }
    }

    // Runs the block only once; the flag is persisted in the app preferences.
    private fun runOnceFlagged(block: () -> Unit) {
        if (!appPreferences.isAmplitudeInitialized()) {
            block()
            appPreferences.setAmplitudeInitialized(true)
        }
    }

    private fun fetchProjectCode(): String {
        // A missing token or project code yields "", so multi-project events still carry a
        // projectCode key.
        return appPreferences.getAnonymousToken()?.projectCode.orEmpty()
    }

    private fun fetchUserEmail(): String? {
        // Any non-success result becomes null, and collectEventProperties then omits userEmail.
        return when (val result = getUserEmailHashUseCase.getSessionToken().toResult()) {
            is Result.Success -> result.value
            else -> null
        }
    }

    private fun fetchUserId(): String? {
        return when (val result = getUserIdUseCase.getUserId().toResult()) {
            is Result.Success -> result.value
            else -> null
        }
    }

    private fun AnalyticsEvent.collectEventProperties(): Map<String, String?> {
        // Copies userProperties, so the added keys never change the event's own map but do
        // overwrite existing userEmail or projectCode entries.
        val properties = if (userProperties.isEmpty()) mutableMapOf() else userProperties.toMutableMap()

        fetchUserEmail()?.let { properties["userEmail"] = it }

        if (isMultiProject) {
            properties["projectCode"] = fetchProjectCode()
        }

        return properties
    }

    private fun Map<String, String?>.toJsonObject(): JSONObject {
        return jSONFactory.create().apply {
            forEach {
                put(it.key, it.value)
            }
        }
    }
}

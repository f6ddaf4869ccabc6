/*
 * Forwards Adjust revenue events to the Adjust client and drops every other analytics event.
 * Inside the bg block it fetches the user id and a push token, merges them with the event's
 * properties into callback and partner parameters, adds revenue when the event provides it, then
 * tracks and logs the event.
 */
package tracking

import adjust.AdjustRevenueEvent
import adjust.RevenueProvider
import android.content.Context
import app.adjust.events.addCallbackParameters
import app.adjust.events.addPartnerParameters
import app.analytics.AnalyticsEvent
import app.basket.terms.BasketTermsFetcher
import app.threading.bg
import app.tracking.core.TrackingProvider
import auth.usecase.GetUserIdUseCase
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import l4.a_2
import logging.Logger

internal class AdjustTrackingProvider(
    private val adjustAppToken: String,
    private val adjustClient: AdjustInstance,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getPushTokenUseCase: BasketTermsFetcher,
    private val tokenFactory: AdjustEventNameMapper,
    private val context: Context,
) : TrackingProvider {

    /**
     * An empty app token turns the provider off; any non-empty token enables it.
     */
    override val isEnabled: Boolean get() = adjustAppToken.isNotEmpty()

    override fun track(event: AnalyticsEvent) {
        bg {
            // Other event types leave the bg block here, so nothing is fetched or sent for them.
            if (event !is AdjustRevenueEvent) {
                return@bg
            }
            val userId = fetchUserId()
            val pushToken = fetchPushToken()
            // Later writes win: event.params overwrite both user properties and UserUUID, so
            // userProperties {a=1} with params {a=2} sends a=2; a missing user id becomes an empty
            // string.
            val properties: MutableMap<String, String> =
                userProperties(event).toMutableMap()
                    .also { it["UserUUID"] = userId.orEmpty() }
                    .also { it.putAll(event.params) }
            val adjustEvent =
                AdjustEvent(tokenFactory.toEventName(event)).addCallbackParameters(properties).addPartnerParameters(properties).apply {
                    if (event is RevenueProvider) {
                        setRevenue(event.amount, event.currency)
                    }
                }
            // The push token is set only when one was found, and before the event is tracked.
            pushToken?.let { adjustClient.setPushToken(it, context) }
            adjustClient.trackEvent(adjustEvent)
            Logger.log("TRACKING Adjust-> ${event.describe()}")
        }
    }

    /**
     * Yields null unless fetchTerms returns an a_2.c_2, whose d() result is then used.
     */
    private suspend fun fetchPushToken(): String? =
        getPushTokenUseCase.fetchTerms().let { (it as? a_2.c_2)?.d() }

    private fun fetchUserId(): String? = getUserIdUseCase.getUserId().getOrNull()

    private fun userProperties(event: AnalyticsEvent): Map<String, String> =
        when (event.userProperties.isEmpty()) {
            true -> mutableMapOf()
            false -> event.userProperties.toMutableMap()
        }
}

package app.tracking

import app.analytics.AnalyticsEvent

/** The user left a screen before finishing it. */
class ScreenAbandonedEvent(private val screen: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen)
}

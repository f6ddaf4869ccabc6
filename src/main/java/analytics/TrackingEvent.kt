package analytics

import app.analytics.AnalyticsEvent

/** Something a screen reports: the screen and what happened on it. */
class TrackingEvent(private val screen: String, private val action: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Action" to action)
}

package app.analytics.events

import app.analytics.AnalyticsEvent

/** A screen that the user starts over. */
class StartScreenEvent(private val screen: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen)
}

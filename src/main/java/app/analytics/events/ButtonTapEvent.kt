package app.analytics.events

import app.analytics.AnalyticsEvent

/** A tap on a button of a screen, with what the button did and any details of it. */
data class ButtonTapEvent(
    val screen: String,
    val action: String,
    val parameters: Map<String, String> = emptyMap(),
) : AnalyticsEvent {
    override val params: Map<String, String>
        get() = mapOf("screen" to screen, "action" to action) + parameters
}

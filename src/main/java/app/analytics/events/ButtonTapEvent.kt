package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** A tap on a screen's button, named by the screen and the button, with any details of it. */
class ButtonTapEvent(
    private val screen: String,
    private val button: String,
    private val parameters: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Button" to button) + parameters
}

package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class ScreenResultEvent(
    private val screen: String,
    private val result: Outcome,
    private val _userProperties: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    /**
     * The result goes out as the enum constant name, so renaming an Outcome constant changes the
     * reported value.
     */
    override fun getParams(): Map<String, String> = mapOf(
        SCREEN to screen,
        RESULT to result.name,
    )

    override fun getUserProperties(): Map<String, String> = _userProperties

    companion object {
        private const val SCREEN = "Screen"
        private const val RESULT = "Result"
    }
}

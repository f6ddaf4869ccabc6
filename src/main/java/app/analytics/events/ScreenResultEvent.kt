/*
 * Reports whether a screen's flow succeeded or failed, with optional user properties.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class ScreenResultEvent(
    private val screen: String,
    private val result: Outcome,
    private val _userProperties: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    /**
     * Result holds the Outcome constant's name, so Outcome.Fail is sent as "Fail" and renaming a
     * constant changes the value sent.
     */
    override val params: Map<String, String> get() = mapOf(
        SCREEN to screen,
        RESULT to result.name,
    )

    /**
     * Passed through unchanged; empty unless the caller supplies a map.
     */
    override val userProperties: Map<String, String> get() = _userProperties

    companion object {
        private const val SCREEN = "Screen"
        private const val RESULT = "Result"
    }
}

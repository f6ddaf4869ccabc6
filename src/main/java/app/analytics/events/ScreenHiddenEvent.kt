/*
 * Reports that a screen was hidden, sending only its name under "Screen".
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class ScreenHiddenEvent(private val screen: String) : AnalyticsEvent, OptionalText {
    /**
     * The getter builds a fresh map on every read.
     */
    override val params: Map<String, String> get() = mapOf(SCREEN to screen)

    companion object {
        private const val SCREEN = "Screen"
    }
}

package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class ScreenHiddenEvent(private val screen: String) : AnalyticsEvent, OptionalText {
    /**
     * Carries only the screen name, under the shared "Screen" key.
     */
    override fun getParams(): Map<String, String> = mapOf(SCREEN to screen)

    companion object {
        private const val SCREEN = "Screen"
    }
}

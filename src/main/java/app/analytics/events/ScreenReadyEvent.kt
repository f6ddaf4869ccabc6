package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class ScreenReadyEvent(private val screen: String) : AnalyticsEvent, OptionalText {
    /**
     * Only the screen name is reported, keyed "Screen".
     */
    override fun getParams(): Map<String, String> = mapOf(SCREEN to screen)

    companion object {
        private const val SCREEN = "Screen"
    }
}

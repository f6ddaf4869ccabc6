package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class ScreenViewEvent(private val screen: String) : AnalyticsEvent, OptionalText {
    /**
     * The only param is the screen, under the same "Screen" key the other events use.
     */
    override fun getParams(): Map<String, String> = mapOf(SCREEN to screen)

    companion object {
        private const val SCREEN = "Screen"
    }
}

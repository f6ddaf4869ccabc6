package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class ScreenWithPropertiesEvent(
    private val screen: String,
    private val _userProperties: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    override fun getParams(): Map<String, String> = mapOf(SCREEN to screen)

    /**
     * User properties are returned exactly as passed, kept apart from the params, and are empty
     * unless given.
     */
    override fun getUserProperties(): Map<String, String> = _userProperties

    companion object {
        private const val SCREEN = "Screen"
    }
}

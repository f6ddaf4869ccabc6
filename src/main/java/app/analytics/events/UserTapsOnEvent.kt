package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

data class UserTapsOnEvent(
    private val screen: String,
    private val view: String,
    private val _userProperties: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    /**
     * The tapped view is reported under the "Button" key; user properties are kept outside the
     * params.
     */
    override fun getParams(): Map<String, String> = mapOf(
        SCREEN to screen,
        BUTTON to view,
    )

    override fun getUserProperties(): Map<String, String> = _userProperties

    companion object {
        private const val SCREEN = "Screen"
        private const val BUTTON = "Button"
    }
}

/*
 * Reports a tap on a view within a screen, with optional user properties.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/**
 * As a data class, two events are equal only when screen, view and user properties all match.
 */
data class UserTapsOnEvent(
    private val screen: String,
    private val view: String,
    private val _userProperties: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    /**
     * The view argument is sent under the "Button" key, after Screen.
     */
    override val params: Map<String, String> get() = mapOf(
        SCREEN to screen,
        BUTTON to view,
    )

    override val userProperties: Map<String, String> get() = _userProperties

    companion object {
        private const val SCREEN = "Screen"
        private const val BUTTON = "Button"
    }
}

/*
 * Reports a back navigation from a screen, with optional user properties kept apart from the
 * single Screen parameter.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/**
 * As a data class, two events are equal only when both screen and the user-property map match.
 */
data class NavigatedBackEvent(
    private val screen: String,
    private val _userProperties: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    override val params: Map<String, String> get() = mapOf(SCREEN to screen)

    override val userProperties: Map<String, String> get() = _userProperties

    companion object {
        private const val SCREEN = "Screen"
    }
}

/*
 * Reports a screen event that carries caller-supplied user properties alongside the Screen
 * parameter.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class ScreenWithPropertiesEvent(
    private val screen: String,
    private val _userProperties: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    override val params: Map<String, String> get() = mapOf(SCREEN to screen)

    /**
     * Returned as given, with no merging; the default is an empty map, so omitting it sends no
     * properties.
     */
    override val userProperties: Map<String, String> get() = _userProperties

    companion object {
        private const val SCREEN = "Screen"
    }
}

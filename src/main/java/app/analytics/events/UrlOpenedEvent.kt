/*
 * Reports which legal link was opened from a screen, with optional user properties.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class UrlOpenedEvent(
    private val screen: String,
    private val urlOpened: LegalLinkType,
    private val _userProperties: Map<String, String> = emptyMap(),
) : AnalyticsEvent, OptionalText {
    /**
     * URL Opened carries the enum's value text, not its name, so PRIVACY_POLICY is sent as
     * "Privacy Policy".
     */
    override val params: Map<String, String> get() = mapOf(
        SCREEN to screen,
        URL_OPENED to urlOpened.value,
    )

    /**
     * Passed through unchanged; empty unless the caller supplies a map.
     */
    override val userProperties: Map<String, String> get() = _userProperties

    companion object {
        private const val SCREEN = "Screen"
        private const val URL_OPENED = "URL Opened"
    }
}

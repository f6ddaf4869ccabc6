/*
 * An analytics event that offers text, empty unless an implementer overrides defaultText.
 */
package app.shared

import app.analytics.AnalyticsEvent

interface OptionalText : AnalyticsEvent {
    fun defaultText(): String = ""
}

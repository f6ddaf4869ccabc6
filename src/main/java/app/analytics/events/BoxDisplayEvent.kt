/*
 * Describes an analytics event for a box displayed on a screen.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class BoxDisplayEvent(
    private val screen: String,
    private val box: String,
    private val extraParams: Map<String, String>,
) : AnalyticsEvent, OptionalText {

    /**
     * Extra entries are added last, so a key in extraParams named "Screen" or "Box" replaces the
     * fixed value.
     */
    override val params: Map<String, String> get() = mapOf(
        SCREEN to screen,
        BOX to box,
    ) + extraParams

    companion object {
        private const val SCREEN = "Screen"
        private const val BOX = "Box"
    }
}

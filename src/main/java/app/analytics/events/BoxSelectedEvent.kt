/*
 * Describes an analytics event for a box the user selected on a screen.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class BoxSelectedEvent(
    private val screen: String,
    private val box: String,
    private val extraParams: Map<String, String>,
) : AnalyticsEvent, OptionalText {

    /**
     * Extra entries are added after the fixed pair, so an extraParams key equal to "Screen" or
     * "Box" overrides it.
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

/*
 * Reports which loading view appears on a screen, as a two-entry parameter map.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

class LoadingScreenEvent(private val screen: String, private val view: String) : AnalyticsEvent, OptionalText {
    /**
     * The view argument is sent under the "Loading" key, with Screen first.
     */
    override val params: Map<String, String> get() = mapOf(SCREEN to screen, LOADING to view)

    companion object {
        private const val SCREEN = "Screen"
        private const val LOADING = "Loading"
    }
}

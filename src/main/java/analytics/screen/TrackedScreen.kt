package analytics.screen

import app.analytics.AnalyticsEvent

/** A screen that was shown, tracked under its tag name. */
class TrackedScreen(private val tagName: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf(SCREEN to tagName)

    companion object {
        private const val SCREEN = "Screen"
    }
}

package signup.analytics

import app.analytics.AnalyticsEvent

/** The sign-up form's field that the user goes into. */
class EmailFocusEvent(private val screen: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen)
}

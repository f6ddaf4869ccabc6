package registration.analytics

import app.analytics.AnalyticsEvent
import app.analytics.events.Outcome

/** The end of a sign-up attempt and how it went. */
class SignUpCompletedEvent(private val screen: String, private val result: Outcome) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Result" to result.name)
}

package signup.analytics

import app.analytics.AnalyticsEvent

/** The code that the user picks in the sign-up form. */
class InvitationCodeEnteredEvent(private val screen: String, private val code: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Code" to code)
}

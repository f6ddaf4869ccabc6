package signup.analytics

import app.analytics.AnalyticsEvent

/** The sign-up form's field that the user goes into. */
class PasswordFocusEvent() : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to "Register - Step 01")
}

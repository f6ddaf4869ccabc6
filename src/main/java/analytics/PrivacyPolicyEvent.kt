package analytics

import app.analytics.AnalyticsEvent

/** The user accepts the privacy policy while completing the account. */
class PrivacyPolicyEvent : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to "SSO Complete account")
}

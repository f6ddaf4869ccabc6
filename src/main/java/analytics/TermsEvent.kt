package analytics

import app.analytics.AnalyticsEvent

/** The user accepts the terms and conditions while completing the account. */
class TermsEvent : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to "SSO Complete account")
}

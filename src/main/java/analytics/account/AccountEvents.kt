package analytics.account

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Account events, tracked under their names in the tracking event names. */
class AcceptedMarketingEvent : AnalyticsEvent, OptionalText
class UserAcceptsPrivacyPolicyEvent : AnalyticsEvent, OptionalText
class SelectedCallingCodeEvent : AnalyticsEvent, OptionalText
class UserAcceptsTermsEvent : AnalyticsEvent, OptionalText

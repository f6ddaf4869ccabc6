package analytics.onboarding

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Onboarding events, tracked under their names in the tracking event names. */
class ShowOnboardingEvent : AnalyticsEvent, OptionalText
class NextOnboardingScreenEvent : AnalyticsEvent, OptionalText

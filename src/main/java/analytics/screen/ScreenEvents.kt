package analytics.screen

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Screen events, tracked under their names in the tracking event names. */
class LoadedScreenEvent : AnalyticsEvent, OptionalText
class SubmittedFormEvent : AnalyticsEvent, OptionalText

package analytics.button

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Button events, tracked under their names in the tracking event names. */
class TappedButtonEvent : AnalyticsEvent, OptionalText

package analytics.error

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Error pop-ups, tracked under their names in the tracking event names. */
class ErrorTooFarEvent : AnalyticsEvent, OptionalText
class ErrorBluetoothOffEvent : AnalyticsEvent, OptionalText
class ErrorBluetoothFailedEvent : AnalyticsEvent, OptionalText
class GeneralErrorEvent : AnalyticsEvent, OptionalText

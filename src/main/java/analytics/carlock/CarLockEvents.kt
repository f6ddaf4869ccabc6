package analytics.carlock

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** The car's lock and unlock commands, tracked under their names in the tracking event names. */
class LockCarEvent : AnalyticsEvent, OptionalText
class UnlockCarEvent : AnalyticsEvent, OptionalText

package analytics.booking

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Booking events, tracked under their names in the tracking event names. */
class CancelledBookingEvent : AnalyticsEvent, OptionalText
class ExpiredBookingEvent : AnalyticsEvent, OptionalText
class StartedTripEvent : AnalyticsEvent, OptionalText

package analytics.fleet

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Fleet events, tracked under their names in the tracking event names. */
class LinkedVehicleEvent : AnalyticsEvent, OptionalText
class TappedBookingOptionEvent : AnalyticsEvent, OptionalText
class ViewedMapEvent : AnalyticsEvent, OptionalText
class UnlinkedVehicleEvent : AnalyticsEvent, OptionalText

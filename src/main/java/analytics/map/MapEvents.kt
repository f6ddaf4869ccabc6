package analytics.map

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Map events, tracked under their names in the tracking event names. */
class MapViewedEvent : AnalyticsEvent, OptionalText

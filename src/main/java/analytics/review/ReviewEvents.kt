package analytics.review

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Review events, tracked under their names in the tracking event names. */
class ViewedReviewDialogEvent : AnalyticsEvent, OptionalText

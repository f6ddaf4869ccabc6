package analytics.documentform

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** The document form's events, tracked under their names in the tracking event names. */
class SubmittedDocumentEvent : AnalyticsEvent, OptionalText

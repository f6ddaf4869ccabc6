package analytics.document

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Document events, tracked under their names in the tracking event names. */
class AbandonedDocumentEvent : AnalyticsEvent, OptionalText
class AddedDocumentEvent : AnalyticsEvent, OptionalText
class NavigatedBackDocumentEvent : AnalyticsEvent, OptionalText
class DocumentUploadedEvent : AnalyticsEvent, OptionalText
class DocumentUploadCompletedEvent : AnalyticsEvent, OptionalText
class DocumentClickEvent : AnalyticsEvent, OptionalText

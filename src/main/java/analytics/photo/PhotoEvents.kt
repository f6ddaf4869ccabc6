package analytics.photo

import app.analytics.AnalyticsEvent
import app.shared.OptionalText

/** Photo events, tracked under their names in the tracking event names. */
class UploadSuccessfulEvent : AnalyticsEvent, OptionalText
class FinishedWithoutPhotoEvent : AnalyticsEvent, OptionalText

package app.tracking.events

import app.analytics.AnalyticsEvent

/** A picture of a document's part was removed. */
class DocumentRemovedEvent(private val documentType: String, private val documentPart: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Document" to documentType, "Part" to documentPart)
}

/** A document was sent. */
class UploadSuccessEvent(private val uploadTarget: String, private val field: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Target" to uploadTarget, "Field" to this.field)
}

/** A document could not be sent. */
class UploadFailureEvent(private val uploadTarget: String, private val field: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Target" to uploadTarget, "Field" to this.field)
}

package documentevents

import app.analytics.AnalyticsEvent

/** A tap on one of the profile's documents, named by the screen and the document. */
class DocumentClickEvent(private val screen: String, private val document: String) : AnalyticsEvent {
    override val params: Map<String, String> get() = mapOf("Screen" to screen, "Document" to document)
}

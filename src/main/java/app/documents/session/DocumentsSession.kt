package app.documents.session

import app.documents.DocumentInfo

/** The document parts that the upload flow still has to send, kept while the flow runs. */
object DocumentsSession {
    @Volatile
    var configuration: List<DocumentInfo> = emptyList()

    fun clear() {
        configuration = emptyList()
    }
}

package app.documents.upload

/** What became of a document part on the way to the backend, by its name. */
sealed class DocumentResult {
    data class Missing(val name: String) : DocumentResult()
    data class Uploaded(val name: String) : DocumentResult()
    data class Failed(val name: String) : DocumentResult()
    data class MissingImage(val name: String) : DocumentResult()
    object Unknown : DocumentResult()
    object Unavailable : DocumentResult()
}

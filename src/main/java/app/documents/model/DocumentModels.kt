package app.documents.model

/** The documents' model under the names the composer imports: app.documents's. */
typealias DocumentInfo = app.documents.DocumentInfo
typealias DocumentParentType = app.documents.DocumentParentType

/** Why the project's document configuration could not be read. */
sealed class SaveRemoteDocumentConfigurationError {
    object Connection : SaveRemoteDocumentConfigurationError()
    object NotFound : SaveRemoteDocumentConfigurationError()
}

package models

/** The documents' model under the name the document list imports: app.documents's. */
typealias DocumentPartType = app.documents.DocumentPartType

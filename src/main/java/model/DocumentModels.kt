package model

/** The documents' model under the names the upload screen imports: app.documents's. */
typealias DocumentInfo = app.documents.DocumentInfo
typealias DocumentParentType = app.documents.DocumentParentType

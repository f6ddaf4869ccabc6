package documentsdomain

/** The documents' model under the names the single-document screen imports: app.documents's. */
typealias DocumentInfo = app.documents.DocumentInfo
typealias DocumentParentType = app.documents.DocumentParentType

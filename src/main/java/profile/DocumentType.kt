package profile

/** The profile's document types: one enum, app.profile's. */
typealias DocumentType = app.profile.DocumentType

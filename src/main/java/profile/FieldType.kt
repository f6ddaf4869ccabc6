package profile

/** The create-profile form's field types: one enum, app.profile's. */
typealias FieldType = app.profile.FieldType

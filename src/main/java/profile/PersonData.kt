package profile

/** A field of the create-profile form: one class, q70's. */
typealias PersonData = q70.PersonData

package profile.domain

/** A failed read of the profile's documents. */
sealed class DocumentTypeError {
    object RequestFailed : DocumentTypeError()
}

/** A failed read of the profile's status. */
sealed class ProfileStatusError {
    object RequestFailed : ProfileStatusError()
}

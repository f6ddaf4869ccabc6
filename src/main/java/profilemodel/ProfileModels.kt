package profilemodel

/** The profile's types under the names that `profile.verification` imports. */
typealias VerificationStatus = profile.ProfileStatus

typealias DocumentTypeModel = app.profile.DocumentType

/** A failed read of the remote configuration or of the profile's documents. */
sealed class RemoteConfigurationError {
    object LoadFailed : RemoteConfigurationError()
}

package app.profile

/**
 * Profile document domain model
 */
data class ProfileDocument(val status: VerificationStatus, val type: DocumentType)

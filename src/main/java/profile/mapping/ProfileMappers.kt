package profile.mapping

import app.profile.BlockedReason
import app.profile.DocumentType
import app.profile.ProfileDetails
import app.profile.ProfileDocument
import app.profile.VerificationStatus
import seat.code.emobility.api.profile.model.DocumentStatusApiModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.ProfileDocumentApiModel
import seat.code.emobility.api.profile.model.StatusApiModel
import seat.code.emobility.api.profile.model.StatusReasonApiModel
import seat.code.emobility.api.profile.model.getDocuments
import seat.code.emobility.api.projectconfiguration.model.DocumentTypeApiModel

fun ProfileDocumentApiModel.toDocument(): ProfileDocument {
    return ProfileDocument(
        type = this.mapDocumentType(),
        status = this.mapDocumentStatus(),
    )
}

/**
 * Any API document type not listed here, for example a new one, becomes UNKNOWN.
 */
private fun ProfileDocumentApiModel.mapDocumentType(): DocumentType = when (documentType) {
    DocumentTypeApiModel.ID_CARD -> DocumentType.ID_CARD
    DocumentTypeApiModel.SELF_PORTRAIT -> DocumentType.SELF_PORTRAIT
    DocumentTypeApiModel.SIGNED_LETTER -> DocumentType.SIGNED_LETTER
    DocumentTypeApiModel.DRIVING_LICENSE -> DocumentType.DRIVING_LICENSE
    else -> DocumentType.UNKNOWN
}

/**
 * Only VERIFIED and PENDING keep their meaning; every other status collapses to UNKNOWN.
 */
private fun ProfileDocumentApiModel.mapDocumentStatus(): VerificationStatus = when (status) {
    DocumentStatusApiModel.VERIFIED -> VerificationStatus.VERIFIED
    DocumentStatusApiModel.PENDING -> VerificationStatus.PENDING
    else -> VerificationStatus.UNKNOWN
}

/**
 * The reason is mapped whatever the status, so an active profile may still carry one.
 */
private fun ProfileApiModel.mapBlockReason(): BlockedReason = when (statusReason) {
    StatusReasonApiModel.FAILED_PAYMENT -> BlockedReason.FAILED_PAYMENT
    StatusReasonApiModel.EXPIRED_PROFILE -> BlockedReason.EXPIRED_PROFILE
    StatusReasonApiModel.MANUAL -> BlockedReason.MANUAL
    else -> BlockedReason.UNKNOWN
}

/**
 * Arguments are positional: documents, then the blocked flag, which is true only for BLOCKED, then
 * the reason.
 */
fun ProfileApiModel.toProfile(): ProfileDetails = ProfileDetails(
    getDocuments().map { it.toDocument() },
    status == StatusApiModel.BLOCKED,
    mapBlockReason()
)

/*
 * Converts a profile API model into the domain Profile. mapProfile replaces missing text fields
 * with empty strings. It passes the status, card status and each document type to mapStatus,
 * mapCardStatus and mapDocumentType, and each of those translates one API enum.
 */
package app.mapper3

import document.DocumentType
import mobility.service.AuthorizationStatus
import mobility.service.Profile
import mobility.service.VerificationStatus
import seat.code.emobility.api.profile.model.CardStatusApiModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.StatusApiModel
import seat.code.emobility.api.profile.model.getDocuments
import seat.code.emobility.api.projectconfiguration.model.DocumentTypeApiModel

fun mapCardStatus(cardStatus: CardStatusApiModel): AuthorizationStatus {
    return when (cardStatus) {
        CardStatusApiModel.AUTHORIZED -> AuthorizationStatus.AUTHORIZED
        CardStatusApiModel.PENDING_AUTHORIZATION -> AuthorizationStatus.PENDING_AUTHORIZATION
        // DEFAULT has no domain equivalent and becomes UNKNOWN; with no else branch, a new
        // CardStatusApiModel constant fails compilation until it is mapped here.
        CardStatusApiModel.DEFAULT -> AuthorizationStatus.UNKNOWN
    }
}

fun mapProfile(profile: ProfileApiModel): Profile {
    val name = profile.name ?: ""
    val surname = profile.surname ?: ""
    val birthDate = profile.birthDate ?: ""
    // A null address empties all four address fields, not only the street.
    val address = profile.address?.street ?: ""
    val addressFloor = profile.address?.flat ?: ""
    val addressCity = profile.address?.city ?: ""
    val addressPostalCode = profile.address?.postalCode ?: ""
    val verificationStatus = mapStatus(profile.status)
    val cardStatusApiModel = mapCardStatus(profile.cardStatus)
    val documentTypes = profile.getDocuments().map { mapDocumentType(it.documentType) }
    // Arguments are positional, with postal code before city, so any reordering must follow
    // Profile's parameter order.
    return Profile(
        name, surname, birthDate, address, addressFloor, addressPostalCode,
        addressCity, verificationStatus, cardStatusApiModel, documentTypes
    )
}

fun mapStatus(status: StatusApiModel): VerificationStatus {
    return when (status) {
        StatusApiModel.INCOMPLETE -> VerificationStatus.INCOMPLETE
        StatusApiModel.PENDING_VERIFICATION -> VerificationStatus.PENDING_VERIFICATION
        StatusApiModel.VERIFIED -> VerificationStatus.VERIFIED
        // Blocked, rejected and DEFAULT all become UNKNOWN, so callers cannot tell these three
        // apart after mapping.
        StatusApiModel.BLOCKED, StatusApiModel.REJECTED, StatusApiModel.DEFAULT -> VerificationStatus.UNKNOWN
    }
}

fun mapDocumentType(documentType: DocumentTypeApiModel?): DocumentType {
    // Accepts null and has an else branch: null or any unlisted constant yields UNKNOWN, and a new
    // API constant compiles without a mapping.
    return when (documentType) {
        DocumentTypeApiModel.ID_CARD -> DocumentType.ID_CARD
        DocumentTypeApiModel.DRIVING_LICENSE -> DocumentType.DRIVING_LICENSE
        DocumentTypeApiModel.SELF_PORTRAIT -> DocumentType.SELF_PORTRAIT
        DocumentTypeApiModel.SIGNED_LETTER -> DocumentType.SIGNED_LETTER
        else -> DocumentType.UNKNOWN
    }
}

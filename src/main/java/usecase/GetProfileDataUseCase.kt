package usecase

import app.profile.BlockedReason
import errors.NotFoundException
import profile.DocumentType
import profile.ProfileData
import profile.ProfileEntry
import profile.ProfileError
import profile.ProfileFieldType
import profile.ProfileStatus
import result.Result
import seat.code.emobility.api.profile.ProfileApi
import seat.code.emobility.api.profile.model.DocumentStatusApiModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.StatusApiModel
import seat.code.emobility.api.profile.model.StatusReasonApiModel
import seat.code.emobility.api.profile.model.UserApiModel
import seat.code.emobility.api.profile.model.getDocuments
import seat.code.emobility.api.projectconfiguration.model.DocumentTypeApiModel

/** The signed-in user's profile as the profile screen shows it; a success without data means that the user has no profile. */
class GetProfileDataUseCase(private val api: ProfileApi) {
    /**
     * Gives three outcomes: a success with data, a success with null when the profile read threw
     * NotFoundException, or a failure mapped by toProfileError.
     */
    fun execute(): Result<ProfileError, ProfileData?> =
        Result.tryToWithError({
            val profile = try {
                api.getProfile()
            } catch (notFound: NotFoundException) {
                // A missing profile is not an error here; it ends as a success without data.
                null
            }
            // The user read runs only when a profile exists, so a user with no profile costs one
            // call.
            profile?.toProfileData(api.getUser())
        }) { it.toProfileError() }
}

/**
 * The phone joins the prefix and the number with a space and trims the result, so a prefix "+34"
 * and a number "600111222" give "+34 600111222". When both parts are blank, the trimmed text is
 * blank and the phone becomes null.
 */
private fun ProfileApiModel.toProfileData(user: UserApiModel) = ProfileData(
    firstName = name,
    surname = surname.orEmpty(),
    birthDate = birthDate,
    birthPlace = "",
    email = user.email,
    phoneNumber = "${user.mobilePhonePrefix} ${user.mobilePhoneNumber}".trim().ifBlank { null },
    bankAccount = "",
    address = address?.street,
    floor = address?.flat.orEmpty(),
    postalCode = address?.postalCode.orEmpty(),
    city = address?.city.orEmpty(),
    status = when (status) {
        StatusApiModel.INCOMPLETE -> ProfileStatus.INCOMPLETE
        StatusApiModel.PENDING_VERIFICATION -> ProfileStatus.PENDING_VERIFICATION
        StatusApiModel.VERIFIED -> ProfileStatus.VERIFIED
        StatusApiModel.BLOCKED -> ProfileStatus.BLOCKED
        StatusApiModel.REJECTED -> ProfileStatus.REJECTED
        StatusApiModel.DEFAULT -> ProfileStatus.UNKNOWN
    },
    verificationStatus = when (statusReason) {
        StatusReasonApiModel.MANUAL -> BlockedReason.MANUAL
        StatusReasonApiModel.FAILED_PAYMENT -> BlockedReason.FAILED_PAYMENT
        StatusReasonApiModel.EXPIRED_PROFILE -> BlockedReason.EXPIRED_PROFILE
        StatusReasonApiModel.UNKNOWN -> BlockedReason.UNKNOWN
    },
    documents = getDocuments().map { document ->
        val verified = document.status == DocumentStatusApiModel.VERIFIED
        // A verified document can't be edited, and any other status leaves it editable.
        ProfileEntry(document.documentType.toDocumentType(), isVerified = verified, isEditable = !verified)
    },
    fields = mapOf(
        ProfileFieldType.NAME to ProfileData.FieldState(name),
        ProfileFieldType.SURNAME to ProfileData.FieldState(surname),
        ProfileFieldType.BIRTH_DATE to ProfileData.FieldState(birthDate),
        ProfileFieldType.ADDRESS to ProfileData.FieldState(address?.street),
    ),
)

/**
 * Both sides of the ID card count as one ID_CARD entry. A null type or an unlisted type becomes
 * UNKNOWN.
 */
private fun DocumentTypeApiModel?.toDocumentType() = when (this) {
    DocumentTypeApiModel.ID_CARD, DocumentTypeApiModel.ID_CARD_BACK -> DocumentType.ID_CARD
    DocumentTypeApiModel.DRIVING_LICENSE -> DocumentType.DRIVING_LICENSE
    DocumentTypeApiModel.SELF_PORTRAIT -> DocumentType.SELF_PORTRAIT
    DocumentTypeApiModel.SIGNED_LETTER -> DocumentType.SIGNED_LETTER
    else -> DocumentType.UNKNOWN
}

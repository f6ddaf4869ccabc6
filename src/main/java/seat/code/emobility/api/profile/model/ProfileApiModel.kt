/*
 * Models the profiles resource as the backend answers it and adds a null-free way to read its
 * documents.
 */
package seat.code.emobility.api.profile.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType

/** The user's profile: personal data, address, verification and card status, and the documents sent. */
@ApiResourceType(type = "profiles")
data class ProfileApiModel(
    @JsonName(name = "name") val name: String? = null,
    @JsonName(name = "surname") val surname: String? = null,
    @JsonName(name = "birthDate") val birthDate: String? = null,
    @JsonName(name = "address") val address: ProfilesAddressApiModel? = null,
    @JsonName(name = "status") val status: StatusApiModel = StatusApiModel.DEFAULT,
    @JsonName(name = "statusReason") val statusReason: StatusReasonApiModel = StatusReasonApiModel.UNKNOWN,
    @JsonName(name = "cardStatus") val cardStatus: CardStatusApiModel = CardStatusApiModel.DEFAULT,
    @JsonName(name = "documents") val documents: List<ProfileDocumentApiModel>? = null,
) : ApiResource()

/**
 * Turns an absent list into an empty one, so documents = null gives emptyList() and callers can
 * iterate without a null check; a present list comes back unchanged.
 */
fun ProfileApiModel.getDocuments(): List<ProfileDocumentApiModel> = documents.orEmpty()

package seat.code.emobility.api.profile.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType

/** The create-profile request: the user's personal data and address. */
@ApiResourceType(type = "profiles")
data class CreateProfileApiModel(
    @JsonName(name = "name") val name: String? = null,
    @JsonName(name = "surname") val surname: String? = null,
    @JsonName(name = "birthDate") val birthdate: String? = null,
    @JsonName(name = "address") val address: ProfilesAddressApiModel? = null,
) : ApiResource()

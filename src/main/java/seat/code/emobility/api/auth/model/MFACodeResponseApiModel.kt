package seat.code.emobility.api.auth.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** The session that a right MFA code opens; the resource's id is the user's. */
@ApiResourceType(type = JsonType.SIGN_IN)
data class MFACodeResponseApiModel(
    @JsonName(name = "accessToken") val accessToken: String = "",
    @JsonName(name = "refreshToken") val refreshToken: String = "",
) : ApiResource()

package seat.code.emobility.api.auth.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** The answer to the sign-in's MFA challenge: the challenge's session and the code; the resource's id is the user's. */
@ApiResourceType(type = JsonType.CHALLENGE_MFA_TOTP)
data class MFACodeApiModel(
    @JsonName(name = "mfaSession") val mfaSession: String = "",
    @JsonName(name = "code") val code: String = "",
) : ApiResource()

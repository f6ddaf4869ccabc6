package seat.code.emobility.api.auth.model

import json.JsonName
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType
import signin.SignInResult

/** A sign-in that asks for an MFA code first: the challenge's session; the resource's id is the user's. */
@ApiResourceType(type = JsonType.MFA_SIGN_IN)
data class MFASignInResponseApiModel(
    @JsonName(name = "mfaSession") val mfaSession: String = "",
) : SignInResult()

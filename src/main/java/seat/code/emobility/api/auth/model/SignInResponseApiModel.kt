package seat.code.emobility.api.auth.model

import json.JsonName
import signin.SignInResult
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** The session that an email sign-in gives; the resource's id is the user's. */
@ApiResourceType(type = JsonType.SIGN_IN)
data class SignInResponseApiModel(
    @JsonName(name = "accessToken") val accessToken: String = "",
    @JsonName(name = "refreshToken") val refreshToken: String = "",
) : SignInResult()

package seat.code.emobility.api.auth.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** The session that an email sign-in gives. */
@ApiResourceType(type = JsonType.SIGN_IN)
data class SignInApiModel(
    @JsonName(name = "userId") val userId: String = "",
    @JsonName(name = "email") val email: String = "",
    @JsonName(name = "accessToken") val accessToken: String = "",
    @JsonName(name = "refreshToken") val refreshToken: String = "",
) : ApiResource()

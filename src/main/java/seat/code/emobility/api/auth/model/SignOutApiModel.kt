package seat.code.emobility.api.auth.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** The operator's sign-out command: the session's refresh token, which stops working. */
@ApiResourceType(type = JsonType.SIGN_OUT)
data class SignOutApiModel(
    @JsonName(name = "refreshToken") val refreshToken: String = "",
) : ApiResource()

package seat.code.emobility.api.auth.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** The operator's sign-in command: the account's email and password. */
@ApiResourceType(type = JsonType.SIGN_IN)
data class SignInApiModel(
    @JsonName(name = "email") val email: String = "",
    @JsonName(name = "password") val password: String = "",
) : ApiResource()

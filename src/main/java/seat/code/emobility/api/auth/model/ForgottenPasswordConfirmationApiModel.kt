package seat.code.emobility.api.auth.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** The confirmation of a forgotten password's reset: the token it was sent, and the account's email and phone. */
@ApiResourceType(type = JsonType.FORGOTTEN_PASSWORD_CONFIRMATION)
data class ForgottenPasswordConfirmationApiModel(
    @JsonName(name = "token") val token: String = "",
    @JsonName(name = "email") val email: String = "",
    @JsonName(name = "phone") val phone: String? = null,
) : ApiResource()

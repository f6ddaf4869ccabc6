/*
 * Maps a JSON API resource of type users to a user's locale, email and mobile phone fields.
 */
package seat.code.emobility.api.profile.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.JsonApiType

/**
 * Every field defaults to an empty string, so the class can be built with no arguments.
 */
@JsonApiType(type = "users")
data class UserApiModel(
    @JsonName(name = "locale") val locale: String="",
    @JsonName(name= "email") val email: String="",
    @JsonName(name = "mobilePhonePrefix") val mobilePhonePrefix: String="",
    @JsonName(name = "mobilePhoneNumber") val mobilePhoneNumber: String="",
) : ApiResource()

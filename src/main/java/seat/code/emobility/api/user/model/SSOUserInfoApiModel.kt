package seat.code.emobility.api.user.model

import json.JsonName

/** What the sign-in service tells of the signed-in user: the standard claims of its user-info answer. */
data class SSOUserInfoApiModel(
    @JsonName(name = "email") val email: String? = null,
    @JsonName(name = "birthdate") val birthdate: String? = null,
    @JsonName(name = "family_name") val familyName: String? = null,
    @JsonName(name = "given_name") val givenName: String? = null,
    @JsonName(name = "locale") val locale: String? = null,
    @JsonName(name = "phone_number") val phoneNumber: String? = null,
    @JsonName(name = "address") val address: SSOUserAddressApiModel = SSOUserAddressApiModel(),
    @JsonName(name = "sub") val sub: String? = null,
)

/** The user's postal address as the sign-in service gives it. */
data class SSOUserAddressApiModel(
    @JsonName(name = "country") val country: String? = null,
    @JsonName(name = "locality") val locality: String? = null,
    @JsonName(name = "postal_code") val postalCode: String? = null,
    @JsonName(name = "region") val region: String? = null,
    @JsonName(name = "street_address") val streetAddress: String? = null,
)

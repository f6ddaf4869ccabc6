package seat.code.emobility.api.profile.model

import json.JsonName

/** A profile's postal address. */
data class ProfilesAddressApiModel(
    @JsonName(name = "street") val street: String? = null,
    @JsonName(name = "flat") val flat: String? = null,
    @JsonName(name = "city") val city: String? = null,
    @JsonName(name = "postalCode") val postalCode: String? = null,
    @JsonName(name = "country") val country: String? = null,
)

package seat.code.emobility.api.auth.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType

/** What an account from the sign-in service adds to complete itself: its phone and the consents. */
@ApiResourceType(type = JsonType.SSO_REGISTER_USER)
data class SSORegisterUserApiModel(
    @JsonName(name = "countryCode") val countryCode: String = "",
    @JsonName(name = "phoneNumber") val phoneNumber: String = "",
    @JsonName(name = "termsAndConditionsAccepted") val termsAndConditionsAccepted: Boolean = false,
    @JsonName(name = "privacyPolicyAccepted") val privacyPolicyAccepted: Boolean = false,
    @JsonName(name = "marketingCommunicationsAccepted") val marketingCommunicationsAccepted: Boolean = false,
) : ApiResource()

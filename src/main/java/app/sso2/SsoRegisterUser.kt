package app.sso2

/**
 * Represents the data to register the user
 */

data class SsoRegisterUser(
    val countryCode: String,
    val phoneNumber: String,
    val marketingCommunicationsAccepted: Boolean,
    val termsAndConditionsAccepted: Boolean,
    val privacyPolicyAccepted: Boolean
)

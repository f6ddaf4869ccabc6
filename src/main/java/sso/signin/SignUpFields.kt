package sso.signin

/** What the SSO account's completion form holds: the two consents, the country code and the phone number. */
data class SignUpFields(
    val termsAndConditions: Boolean,
    val privacyPolicy: Boolean,
    val countryCode: String,
    val phoneNumber: String,
)

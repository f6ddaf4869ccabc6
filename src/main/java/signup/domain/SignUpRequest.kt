package signup.domain

/** What the sign-up form sends: [name] is the country code that the form's picker fills, [phone] the number. */
data class SignUpRequest(
    val email: String,
    val password: String,
    val name: String?,
    val phone: String,
    val invitationCode: String?,
    val locale: String,
    val isTermsAndConditionsAccepted: Boolean,
    val isPrivacyPolicyAccepted: Boolean,
    val isMarketingAccepted: Boolean,
)

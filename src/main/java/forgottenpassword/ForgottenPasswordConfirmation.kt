package forgottenpassword

/** The confirmation of a forgotten password's reset: the token it was sent, and the account's email and phone. */
data class ForgottenPasswordConfirmation(
    val token: String,
    val email: String,
    val phone: String?,
)

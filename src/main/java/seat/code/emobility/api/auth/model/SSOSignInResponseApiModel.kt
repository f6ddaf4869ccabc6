package seat.code.emobility.api.auth.model

/** The session that an SSO sign-in gives: the user from the id token, and the tokens. */
data class SSOSignInResponseApiModel(
    val userId: String,
    val email: String,
    val accessToken: String,
    val refreshToken: String,
)

/*
 * The signed-in user's id, email and the access and refresh tokens.
 */
package mobility.service

data class Session(
    val userId: String,
    val email: String,
    val accessToken: String,
    val refreshToken: String
)

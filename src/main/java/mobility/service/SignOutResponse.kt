/*
 * The result of signing out, which may carry an SSO web intent.
 */
package mobility.service

data class SignOutResponse(
    val ssoWebIntent: SsoWebIntent? = null
)

/*
 * Groups client id, scopes, authorize and logout URLs with an account type.
 */
package app.sso2

data class SsoMobileConfiguration(
    val clientId: String,
    val allowedScopes: List<String>,
    val authorizeUrl: String,
    val logoutUrl: String,
    val type: SsoAccountType
)

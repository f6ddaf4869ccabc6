package app.sso2

import net.openid.appauth.AuthorizationException

/**
 * SSO2 related entities
 */

data class SsoAuthorizationError(
    val authorizationException: AuthorizationException?
)

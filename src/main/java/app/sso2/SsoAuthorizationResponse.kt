/*
 * Holds a nullable AppAuth AuthorizationResponse, so a result may carry none.
 */
package app.sso2

import net.openid.appauth.AuthorizationResponse

data class SsoAuthorizationResponse(
    val authorizationResponse: AuthorizationResponse?
)

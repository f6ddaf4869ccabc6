package seat.code.emobility.api.auth.model

import net.openid.appauth.AuthorizationResponse

/** The identity provider's answer to the authorization request. */
data class SSOAuthorizationResponseApiModel(val authorizationResponse: AuthorizationResponse?)

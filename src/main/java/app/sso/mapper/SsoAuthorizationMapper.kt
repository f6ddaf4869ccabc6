/*
 * Wraps the SSO authorization response into its API request model, passing the value through
 * unchanged.
 */
package app.sso.mapper

import app.sso2.SsoAuthorizationResponse
import seat.code.emobility.api.auth.model.SSOAuthorizationResponseApiModel

fun SsoAuthorizationResponse.toApiModel() = SSOAuthorizationResponseApiModel(
    authorizationResponse = authorizationResponse
)

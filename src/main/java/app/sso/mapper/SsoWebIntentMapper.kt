/*
 * Wraps the SSO web intent from the API into an SsoLoginResult.
 */
package app.sso.mapper

import app.sso2.SsoLoginResult
import seat.code.emobility.api.auth.model.SSOWebIntentApiModel

fun SSOWebIntentApiModel.toWebIntent() = SsoLoginResult(
    intent = intent
)

/*
 * Declares the single sign-on operations: building browser intents for sign-in and sign-out,
 * exchanging an authorization response for tokens, and refreshing the access token.
 */
package seat.code.emobility.api.auth

import seat.code.emobility.api.auth.model.SSOAuthorizationResponseApiModel
import seat.code.emobility.api.auth.model.SSOMobileConfigurationApiModel
import seat.code.emobility.api.auth.model.SSOSignInResponseApiModel
import seat.code.emobility.api.auth.model.SSOWebIntentApiModel

interface SSOAuthApi {
    suspend fun requestAccessToken(): String?
    fun getAuthorizationRequestIntent(ssoMobileConfiguration: SSOMobileConfigurationApiModel): SSOWebIntentApiModel
    fun getEndSessionRequestIntent(): SSOWebIntentApiModel
    suspend fun requestTokens(ssoAuthorizationResponse: SSOAuthorizationResponseApiModel): SSOSignInResponseApiModel

}

/*
 * Declares the SSO operations: listing providers, registering a user, building the authorization
 * request, and exchanging the authorization response for a session. Each returns a Result with its
 * own failure type instead of throwing, and only the token exchange suspends.
 */
package app.auth.sso

import app.sso2.SsoAuthorizationResponse
import app.sso2.SsoLoginResult
import app.sso2.SsoMobileConfiguration
import app.sso2.SsoRegisterUser
import app.sso2.SsoSignal
import app.sso2.SsoState
import result.Result
import mobility.service.SignInSession
import failure.SsoFailure

interface SsoRepository {

    fun getProviders(): Result<SsoState, List<SsoMobileConfiguration>>

    fun registerUser(userData: SsoRegisterUser): Result<SsoSignal, Unit>

    fun getAuthorizationRequestIntent(ssoMobileConfiguration: SsoMobileConfiguration): Result<SsoFailure, SsoLoginResult>

    suspend fun requestTokens(ssoAuthorizationResponse: SsoAuthorizationResponse): Result<SsoFailure, SignInSession>
}

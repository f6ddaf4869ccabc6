/*
 * Declares the SSO operations the app needs: registering a user, turning an authorization response
 * into a Session, starting a login for one configuration and listing the available configurations.
 * Only sendAuthorizationResponse is suspend, so it alone must be called from a coroutine.
 */
package app.sso

import app.sso2.SsoAuthorizationResponse
import app.sso2.SsoMobileConfiguration
import app.sso2.SsoRegisterUser
import app.sso2.SsoSignal
import app.sso2.SsoState
import app.sso2.SsoLoginResult
import failure.SsoFailure
import result.Result
import mobility.service.Session

interface SsoRepository {
    fun registerSsoUser(registerSSOUser: SsoRegisterUser): Result<SsoSignal, Unit>

    suspend fun sendAuthorizationResponse(ssoAuthorizationResponse: SsoAuthorizationResponse): Result<SsoFailure, Session>

    fun requestSsoLogin(ssoMobileConfiguration: SsoMobileConfiguration): Result<SsoFailure, SsoLoginResult>

    fun getSsoConfigurations(): Result<SsoState, List<SsoMobileConfiguration>>
}

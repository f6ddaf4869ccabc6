/*
 * Implements SsoRepository by passing each call straight to the imported data source and returning
 * its Result unchanged, with only the names mapped: registerSsoUser goes to registerUser,
 * sendAuthorizationResponse to requestTokens, requestSsoLogin to getAuthorizationRequestIntent and
 * getSsoConfigurations to getProviders.
 */
package app.sso

import app.sso2.SsoAuthorizationResponse
import app.sso2.SsoMobileConfiguration
import app.sso2.SsoRegisterUser
import app.sso2.SsoSignal
import app.sso2.SsoState
import app.sso2.SsoLoginResult
import app.auth.sso.SsoRepository as SsoRepositoryMobility
import failure.SsoFailure
import result.Result
import mobility.service.Session

class SsoRepositoryImpl(
    private val ssoDataSource: SsoRepositoryMobility
) : SsoRepository {
    override fun registerSsoUser(registerSSOUser: SsoRegisterUser): Result<SsoSignal, Unit> {
        return ssoDataSource.registerUser(registerSSOUser)
    }

    override suspend fun sendAuthorizationResponse(ssoAuthorizationResponse: SsoAuthorizationResponse): Result<SsoFailure, Session> {
        // The Session in a successful result is whatever the data source builds from the tokens it
        // requests.
        return ssoDataSource.requestTokens(ssoAuthorizationResponse)
    }

    override fun requestSsoLogin(ssoMobileConfiguration: SsoMobileConfiguration): Result<SsoFailure, SsoLoginResult> {
        // The login result comes from the data source's authorization request for the chosen
        // configuration.
        return ssoDataSource.getAuthorizationRequestIntent(ssoMobileConfiguration)
    }

    override fun getSsoConfigurations(): Result<SsoState, List<SsoMobileConfiguration>> {
        // The list comes from getProviders as it is, with no filtering.
        return ssoDataSource.getProviders()
    }
}

/*
 * Completes an SSO sign-in by sending the authorization response to the repository and saving the
 * session it returns. When both steps succeed, it records SSO_OAUTH as the login method and clears
 * the selected user service. A failed send is returned as is. A failed save becomes
 * SessionSaveFailed.
 */
package sso.usecase

import app.session.SessionRepository
import app.session.UserServicesRepository
import app.sso.SsoRepository
import app.sso2.SsoAuthorizationResponse
import failure.SsoFailure
import mobility.service.LoginMethod
import mobility.service.Session
import result.Result
import result.toResult

class SsoSignInUseCase(
    private val ssoRepository: SsoRepository,
    private val sessionRepository: SessionRepository,
    private val serviceRepository: UserServicesRepository,
) {

    private fun mapSessionResult(session: Session): Result<SsoFailure, Unit> {
        return sessionRepository.saveSession(session).toResult().mapFailure { SsoFailure.SessionSaveFailed }
    }

    suspend fun execute(ssoAuthorizationResponse: SsoAuthorizationResponse): Result<SsoFailure, Unit> {
        // Only a successful send goes on to saving the session, so a send failure never touches
        // stored session data.
        val result = when (val response = ssoRepository.sendAuthorizationResponse(ssoAuthorizationResponse)) {
            is Result.Success -> mapSessionResult(response.value)
            is Result.Failure -> response
        }
        // Only a fully saved session marks the login type and resets the selected service
        if (result.isSuccess) sessionRepository.saveSessionType(LoginMethod.SSO_OAUTH)
        if (!result.isFailure) serviceRepository.clearSelectedUserService()
        return result
    }
}

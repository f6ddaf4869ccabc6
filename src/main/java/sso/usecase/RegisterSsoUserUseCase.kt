/*
 * Passes an SSO user registration straight to the repository and returns its result unchanged.
 */
package sso.usecase

import app.sso.SsoRepository
import app.sso2.SsoRegisterUser
import app.sso2.SsoSignal
import result.Result

class RegisterSsoUserUseCase(private val ssoRepository: SsoRepository) {

    fun register(registerSSOUser: SsoRegisterUser): Result<SsoSignal, Unit> {
        return ssoRepository.registerSsoUser(registerSSOUser)
    }
}

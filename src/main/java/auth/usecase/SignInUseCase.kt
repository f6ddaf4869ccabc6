package auth.usecase

import app.session.AuthRepository
import app.session.SessionRepository
import arrow.core.flatMap
import failure.SsoFailure
import mobility.service.LoginMethod
import result.Result
import result.toResult

/** Signs in with an email and a password and keeps the session that the backend gives. */
class SignInUseCase(
    private val authRepository: AuthRepository,
    private val sessionRepository: SessionRepository,
) {
    fun signIn(email: String, password: String): Result<SsoFailure, Unit> =
        authRepository.login(email, password).flatMap { session ->
            sessionRepository.saveSession(session)
                .flatMap { sessionRepository.saveSessionType(LoginMethod.DEFAULT) }
                .mapLeft { SsoFailure.SessionSaveFailed }
        }.toResult()
}

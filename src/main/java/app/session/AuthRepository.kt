package app.session

import arrow.core.Either
import failure.AuthServicesFailure
import failure.SsoFailure
import mobility.service.Session

/**
 * Contract for listing a current user's [AuthService]s.
 */
interface AuthRepository {
    /**
     * [AuthService]s of the current user.
     *
     * @return [Either.Right] with [Unit] or [Either.Left] with [AuthServicesFailure].
     */
    val authServices: Either<AuthServicesFailure, Unit>

    /**
     * Attempts to login with an email and password.
     *
     * @param email: Email address submitted by user.
     * @param password: Password submitted by user.
     *
     * @return [Either.Right] with [Session] or [Either.Left] with [SsoFailure].
     */
    fun login(email: String, password: String): Either<SsoFailure, Session>
}

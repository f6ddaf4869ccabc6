package datasource

import arrow.core.Either
import failure.AuthServicesFailure
import failure.SsoFailure
import mobility.service.Session

/** The backend's sign-in side, as the auth repository reads it. */
interface AuthDataSource {
    val authServices: Either<AuthServicesFailure, Unit>

    fun login(email: String, password: String): Either<SsoFailure, Session>
}

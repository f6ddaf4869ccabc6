package datasource

import app.mapper3.toSession
import arrow.core.Either
import errors.ApiException
import failure.AuthServicesFailure
import failure.SsoFailure
import mobility.service.Session
import seat.code.emobility.api.ErrorCodes
import seat.code.emobility.api.auth.AuthApi

/** Email sign-in and the user's services from the backend; an account whose phone is not confirmed is told apart. */
class AuthApiDataSource(private val api: AuthApi) : AuthDataSource {
    override val authServices: Either<AuthServicesFailure, Unit>
        get() = Either.catch { api.getAuthServices() }.map { }.mapLeft { AuthServicesFailure.NotLoaded }

    override fun login(email: String, password: String): Either<SsoFailure, Session> =
        Either.catch { api.signIn(email, password) }
            .map { it.toSession(email) }
            .mapLeft { if ((it as? ApiException)?.errorCode == ErrorCodes.USERS_USER_NOT_CONFIRMED) SsoFailure.ConfirmationRequired else SsoFailure.Unknown }
}

/*
 * Implements AuthRepository as a pass-through: both authServices, read anew on each access, and
 * login return the AuthDataSource result unchanged.
 */
package app.session

import arrow.core.Either
import datasource.AuthDataSource
import failure.AuthServicesFailure
import failure.SsoFailure
import mobility.service.Session

internal class AuthRepositoryImpl(private val dataSource: AuthDataSource) : AuthRepository {

    override val authServices: Either<AuthServicesFailure, Unit>
        get() = dataSource.authServices

    override fun login(email: String, password: String): Either<SsoFailure, Session> =
        dataSource.login(email, password)
}

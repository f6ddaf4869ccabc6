/*
 * Reports whether the repository says the session is authorized: Unit when it is, NotAuthorized
 * otherwise. The repository's own error detail is discarded.
 */
package auth.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import failure.SessionRefreshError
import app.session.SessionRepository

class SessionRefreshUseCase(private val repository: SessionRepository) {

    fun refreshSession(): Either<SessionRefreshError, Unit> =
        when (repository.isAuthorized()) {

            is Either.Right -> Unit.right()

            is Either.Left -> SessionRefreshError.NotAuthorized.left()
        }
}

/*
 * Returns the repository's userEmailHash as the session token, passing its Either through
 * unchanged.
 */
package auth.usecase

import arrow.core.Either
import failure.SessionFailure
import app.session.SessionRepository

class SessionTokenUseCase(private val repository: SessionRepository) {

    fun getSessionToken(): Either<SessionFailure, String> =
        repository.userEmailHash
}

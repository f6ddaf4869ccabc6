package auth.usecase

import arrow.core.Either
import failure.SessionError
import app.session.SessionRepository

class SessionTokenUseCase(private val repository: SessionRepository) {

    /**
     * The string returned is the repository's user email hash.
     */
    fun getSessionToken(): Either<SessionError, String> =
        repository.getUserEmailHash()
}

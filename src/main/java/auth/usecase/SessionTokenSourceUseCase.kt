package auth.usecase

import arrow.core.Either
import failure.SessionError
import app.session.SessionRepository

class SessionTokenSourceUseCase(private val repository: SessionRepository) {

    /**
     * Returns the repository's access token; failures pass through as SessionError.
     */
    fun getToken(): Either<SessionError, String> = repository.getAccessToken()
}

package auth.usecase

import arrow.core.Either
import failure.SessionFailure
import app.session.SessionRepository

class SessionTokenSourceUseCase(private val repository: SessionRepository) {

    /**
     * Returns the repository's access token; failures pass through as SessionFailure.
     */
    fun getToken(): Either<SessionFailure, String> = repository.accessToken
}

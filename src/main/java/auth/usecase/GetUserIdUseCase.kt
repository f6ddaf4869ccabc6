package auth.usecase

import arrow.core.Either
import failure.SessionFailure
import app.session.SessionRepository

class GetUserIdUseCase(private val repository: SessionRepository) {

    /**
     * Returns the signed-in user's id; failures pass through as SessionFailure.
     */
    fun getUserId(): Either<SessionFailure, String> = repository.userId
}

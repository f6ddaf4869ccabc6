package app.mainstate2

import app.mainstate.AnonymousTokenStore
import app.mobility.booking.AnonymousToken
import arrow.core.Either
import errors.AnonymousTokenError
import result.Result

/**
 * Retrieves the anonymous token or an error.
 */
class ObserveAnonymousTokenUseCase(private val repository: AnonymousTokenStore) {
    /**
     * A Right can still hold null, so callers must check for both an error and a missing token.
     */
    operator fun invoke(): Either<AnonymousTokenError, AnonymousToken?> {
        return repository.getAnonymousToken()
    }

    /** The stored token as the menu reads it: a missing one is [AnonymousTokenError.NotFound]. */
    fun observeAnonymousToken(): Result<AnonymousTokenError, AnonymousToken> =
        invoke().fold({ Result.Failure(it) }, { token -> token?.let { Result.Success(it) } ?: Result.Failure(AnonymousTokenError.NotFound) })
}

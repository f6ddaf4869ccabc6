/*
 * Hands the token to the store's getStateForToken and returns that Either unchanged.
 */
package app.mainstate2

import app.mainstate.AnonymousTokenStore
import app.mobility.booking.AnonymousToken
import arrow.core.Either
import errors.AnonymousTokenError

class RegisterAnonymousTokenUseCase(private val repository: AnonymousTokenStore) {
    operator fun invoke(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit> {
        // The store decides success or failure here. The use case adds no check on the token.
        return repository.getStateForToken(anonymousToken)
    }
}

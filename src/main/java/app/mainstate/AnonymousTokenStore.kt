/*
 * Declares clearing, saving and reading of an anonymous token, each reporting failure as a Left
 * error.
 */
package app.mainstate

import app.mobility.booking.AnonymousToken
import errors.AnonymousTokenError as TokenOutcome
import arrow.core.Either

interface AnonymousTokenStore {

    fun reset(): Either<TokenOutcome, Unit>

    fun getStateForToken(anonymousToken: AnonymousToken): Either<TokenOutcome, Unit>

    fun getAnonymousToken(): Either<TokenOutcome, AnonymousToken>
}

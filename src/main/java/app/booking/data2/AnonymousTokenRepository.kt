/*
 * Declares storage operations for an anonymous token, each returning an AnonymousTokenError on the
 * left instead of throwing when clearing, saving or reading fails.
 */
package app.booking.data2

import app.mobility.booking.AnonymousToken
import arrow.core.Either
import errors.AnonymousTokenError

interface AnonymousTokenRepository {
    fun clearAnonymousToken(): Either<AnonymousTokenError, Unit>
    fun saveAnonymousToken(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit>
    fun getAnonymousToken(): Either<AnonymousTokenError, AnonymousToken>
}

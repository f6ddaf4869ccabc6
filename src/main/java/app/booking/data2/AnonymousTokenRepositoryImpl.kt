/*
 * Backs the token repository with AppStorage. Saving converts the domain token to its persisted
 * form before storing it, reading converts the stored form back, and clearing goes straight to
 * storage. Exceptions thrown while clearing or saving become ClearFailed or SaveFailed.
 */
package app.booking.data2

import app.converter.toDomainToken
import app.converter.toPersistedToken
import app.mobility.booking.AnonymousToken
import app.storage2.AppStorage
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import errors.AnonymousTokenError

class AnonymousTokenRepositoryImpl(
    private val appPreferences: AppStorage,
) : AnonymousTokenRepository {

    override fun clearAnonymousToken(): Either<AnonymousTokenError, Unit> = Either.catch({ AnonymousTokenError.ClearFailed }) {
        appPreferences.clearAnonymousToken()
    }

    override fun saveAnonymousToken(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit> = Either.catch({ AnonymousTokenError.SaveFailed }) {
        val dto = anonymousToken.toPersistedToken()
        appPreferences.saveAnonymousToken(dto)
    }

    /**
     * This call has no Either.catch, so an exception from storage or from the conversion
     * propagates to the caller; only a null stored token becomes NotFound.
     */
    override fun getAnonymousToken(): Either<AnonymousTokenError, AnonymousToken> {
        val token = appPreferences.getAnonymousToken()
        return if (token == null)
            AnonymousTokenError.NotFound.left()
        else
            token.toDomainToken().right()
    }
}

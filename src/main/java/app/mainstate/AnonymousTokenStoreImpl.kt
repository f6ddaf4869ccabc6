/*
 * Keeps the anonymous token in memory in front of a repository. A read fills the cache only when
 * the repository returns Right, while reset and save both drop the cached value, so the next read
 * goes back to the repository.
 */
package app.mainstate

import app.booking.data2.AnonymousTokenRepository
import app.mobility.booking.AnonymousToken
import errors.AnonymousTokenError as TokenOutcome
import arrow.core.Either
import arrow.core.right

class AnonymousTokenStoreImpl(
    private val dataSource: AnonymousTokenRepository,
) : AnonymousTokenStore {

    private var anonymousToken: AnonymousToken? = null

    override fun reset(): Either<TokenOutcome, Unit> {
        anonymousToken = null
        return dataSource.clearAnonymousToken()
    }

    override fun getStateForToken(anonymousToken: AnonymousToken) =
        dataSource.saveAnonymousToken(anonymousToken).also { this.anonymousToken = null }

    /**
     * A cached token is returned without touching the repository; a Left result leaves the cache
     * empty, so a later read tries again.
     */
    override fun getAnonymousToken(): Either<TokenOutcome, AnonymousToken> = anonymousToken?.let {
        it.right()
    } ?: kotlin.run {
        dataSource.getAnonymousToken().also { result ->
            if (result is Either.Right) {
                anonymousToken = result.value
            }
        }
    }
}

/*
 * Looks up one credits pack by id in the full pack list read from the credits API, then maps it.
 * Because first throws NoSuchElementException when nothing matches, an unknown id becomes
 * Left(CreditsPackError.Generic), the same as any API failure.
 */
package data.purchase

import api.mapper.toCreditsPack
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import domain.model.CreditsPackError
import shop.PricedProduct
import seat.code.emobility.api.credits.CreditsApi

class CreditsPackRepositoryImpl(
    private val api: CreditsApi,
) : CreditsPackRepository {

    override fun getCreditsPackById(packId: String): Either<CreditsPackError, PricedProduct> {
        return try {
            api
                .packs
                .first { pack -> pack.id == packId }
                .let { it.toCreditsPack() }
                .right()
        } catch (error: Throwable) {
            error.nonFatalOrThrow()
            CreditsPackError.Generic.left()
        }
    }
}

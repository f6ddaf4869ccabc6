package data.purchase

import arrow.core.Either
import domain.model.CreditsPackError
import shop.PricedProduct

/**
 * Specifies actions allowed for getting credits pack.
 */
interface CreditsPackRepository {

    /**
     * Returns the matching pack or a CreditsPackError, never a null product.
     */
    fun getCreditsPackById(
        packId: String,
    ): Either<CreditsPackError, PricedProduct>
}

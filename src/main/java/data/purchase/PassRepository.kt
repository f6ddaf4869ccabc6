package data.purchase

import arrow.core.Either
import shop.BookingProduct
import domain.model.PassError

/**
 * Specifies actions allowed for checking a pass.
 */
interface PassRepository {

    /**
     * A missing pass is a Right holding null, not an error.
     */
    fun getPassById(
        passId: String,
    ): Either<PassError, BookingProduct?>
}

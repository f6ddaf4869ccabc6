/*
 * Looks up one pass by id in the pass list read from the passes API. It uses find, so an unknown
 * id gives Right(null) rather than an error. Only a thrown non-fatal failure becomes
 * Left(PassError.Generic).
 */
package data.purchase

import api.mapper.toPass
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import shop.BookingProduct
import domain.model.PassError
import seat.code.emobility.api.passes.PassesApi

class PassRepositoryImpl(
    private val api: PassesApi,
) : PassRepository {

    override fun getPassById(passId: String): Either<PassError, BookingProduct?> {
        return try {
            val product = api
                .passes
                .find { pass -> pass.id == passId }
                ?.let { it.toPass() }

            product.right()
        } catch (error: Throwable) {
            error.nonFatalOrThrow()
            PassError.Generic.left()
        }
    }
}

/*
 * Uploads a file for a booking through BookingApi and turns any non-fatal throwable into
 * Outcome.Empty as a Left. Fatal throwables are rethrown by nonFatalOrThrow, so they still
 * propagate.
 */
package evvaren

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import java.io.File
import outcome.Outcome
import seat.code.emobility.api.booking.BookingApi

class BookingEvvaRenRepositoryImpl(private val bookingApi: BookingApi) : BookingEvvaRenRepository {

    override fun postEvvaRen(bookingId: String, evvaRen: File): Either<Outcome, Unit> = try {
        bookingApi.postEvvaRen(bookingId, evvaRen)
        Unit.right()
    } catch (throwable: Throwable) {
        throwable.nonFatalOrThrow()
        Outcome.Empty.left()
    }

}

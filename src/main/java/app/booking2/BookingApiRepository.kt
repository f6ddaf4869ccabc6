/*
 * Adapts the remote booking API to BookingRepository by running each call in a try block: a
 * success becomes Right, and any non-fatal throwable becomes a fixed Left error.
 */
package app.booking2

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import bookingmapper.toBooking
import bookingmodel.Booking
import bookingmodel.BookingError
import bookingmodel.CancelError
import seat.code.emobility.api.booking.BookingApi

class BookingApiRepository(
    private val api: BookingApi
) : BookingRepository {

    override fun cancel(bookingId: String): Either<CancelError, Unit> {
        return try {
            api.cancel(bookingId = bookingId)
            Unit.right()
        } catch (t: Throwable) {
            // Fatal throwables are rethrown here. Every other failure collapses into
            // CancelError.Failed, and the cause is not kept.
            t.nonFatalOrThrow()
            CancelError.Failed.left()
        }
    }

    override fun getBooking(bookingId: String): Either<BookingError, Booking> {
        return try {
            api.getBookingWithStationsAndVehicle(bookingId).toBooking().right()
        } catch (t: Throwable) {
            // Any non-fatal failure, including one thrown by toBooking while mapping, is reported
            // as NotFound.
            t.nonFatalOrThrow()
            BookingError.NotFound.left()
        }
    }
}

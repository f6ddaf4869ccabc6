/*
 * Declares booking lookup and cancellation by id, each reporting failure as an Either Left instead
 * of throwing.
 */
package app.booking2

import arrow.core.Either
import bookingmodel.Booking
import bookingmodel.BookingError
import bookingmodel.CancelError

interface BookingRepository {

    fun getBooking(bookingId: String): Either<BookingError, Booking>

    fun cancel(bookingId: String): Either<CancelError, Unit>
}

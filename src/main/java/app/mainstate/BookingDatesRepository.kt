/*
 * Declares storing and reading booking dates, which cannot fail because Left is Nothing, plus a
 * state flow of them.
 */
package app.mainstate

import app.mobility.booking.BookingDates
import arrow.core.Either
import kotlinx.coroutines.flow.StateFlow

interface BookingDatesRepository {

    fun updateBookingDates(bookingDates: BookingDates): Either<Nothing, BookingDates>

    fun get(): Either<Nothing, BookingDates>

    val stateFlow: StateFlow<BookingDates>
}

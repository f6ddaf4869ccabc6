/*
 * Contract for creating a booking: Right(Unit) on success, or a Left BookingStep.
 */
package booking.remote

import app.booking4.Booking
import app.booking4.BookingStep
import arrow.core.Either

interface BookingCreator {
    fun createBooking(booking: Booking): Either<BookingStep, Unit>
}

/*
 * Passes the dates to the repository's updateBookingDates and returns whatever that call returns.
 */
package app.mainstate2

import app.mainstate.BookingDatesRepository
import app.mobility.booking.BookingDates

class ValidateBookingDatesUseCase(private val repository: BookingDatesRepository) {
    operator fun invoke(bookingDates: BookingDates) = repository.updateBookingDates(bookingDates)
}

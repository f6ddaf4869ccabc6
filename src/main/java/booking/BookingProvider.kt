/*
 * Callable wrapper that passes a booking id to the repository and returns its success-or-error
 * result unchanged.
 */
package booking

import app.booking.data.BookingRepository
import booking.Booking
import booking.BookingError
import result.Result

class BookingProvider(
    private val repository: BookingRepository
) {

    operator fun invoke(id: String): Result<BookingError, Booking> {
        return repository.getBooking(id)
    }
}

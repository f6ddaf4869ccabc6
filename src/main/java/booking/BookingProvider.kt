package booking

import bookingdata.BookingRepository
import bookingdomain.Booking
import bookingdomain.BookingError
import result.Result

class BookingProvider(
    private val repository: BookingRepository
) {

    /**
     * Callable as provider(id); the repository result, success or error, is returned unchanged.
     */
    operator fun invoke(id: String): Result<BookingError, Booking> {
        return repository.getBooking(id)
    }
}

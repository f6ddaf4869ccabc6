package booking.datasource

import bookingmodel.Booking
import bookingmodel.BookingStateError
import result.Result

interface BookingDataSource {
    /**
     * Reports the booking, or a BookingStateError, as a Result value.
     */
    val current: Result<BookingStateError, Booking>
}

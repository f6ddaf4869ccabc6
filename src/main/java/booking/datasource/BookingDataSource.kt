/*
 * Contract for reading the current booking as a typed success-or-error Result.
 */
package booking.datasource

import booking.Booking
import app.booking.model.BookingStateError
import result.Result

interface BookingDataSource {
    val current: Result<BookingStateError, Booking>
}

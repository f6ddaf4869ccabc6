/*
 * Declares booking lookup and cancellation, each returning either a typed error or a value inside
 * Result.
 */
package app.booking.data

import booking.Booking
import booking.CancelBookingError
import booking.GetBookingError
import result.Result

interface BookingRepository {
    fun getBooking(id: String): Result<GetBookingError, Booking>
    fun cancel(bookingId: String): Result<CancelBookingError, Unit>
}

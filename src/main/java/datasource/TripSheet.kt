package datasource

import seat.code.emobility.api.booking.model.BookingApiModel

/** Where a trip sheet reads its booking from and sends its pause and resume to: the backend's bookings. */
interface TripSheet {
    fun getBooking(bookingId: String): BookingApiModel

    fun pause(bookingId: String)

    fun resume(bookingId: String)
}

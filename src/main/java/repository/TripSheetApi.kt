package repository

import seat.code.emobility.api.booking.model.BookingApiModel

/** The trip sheet's booking and commands, as the presenters' providers ask for them. */
interface TripSheetApi {
    fun getBooking(bookingId: String): BookingApiModel

    fun pause(bookingId: String)

    fun resume(bookingId: String)
}

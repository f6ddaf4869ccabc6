package bookingmapper

import app.mapper.booking.toBooking as toRideBooking
import bookingmodel.Booking
import seat.code.emobility.api.booking.model.BookingApiModel

/** The booking that the API read; a read that gave none fails. */
fun BookingApiModel?.toBooking(): Booking = checkNotNull(this) { "The backend gave no booking" }.toRideBooking()

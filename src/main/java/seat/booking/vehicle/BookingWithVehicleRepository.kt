/*
 * Fetches a booking with its vehicle through BookingApi, maps it with BookingMapper and wraps the
 * result with b_2.b; any failure gives b_2.a(BookingState.Empty) instead of throwing.
 */
package seat.booking.vehicle

import booking2.BookingState
import booking2.BookingWithCar
import l4.a_2
import l4.b_2
import l4.h_2
import mapper.BookingMapper
import seat.code.emobility.api.booking.BookingApi

class BookingWithVehicleRepository(private val api: BookingApi) : BookingWithVehicleSource {
    override fun fetchBookingWithVehicle(bookingId: String): a_2<BookingState, BookingWithCar> =
            try {
                b_2.b(api.getBookingWithVehicle(bookingId).let(BookingMapper::toBookingWithCar))
            } catch (e: Throwable) {
                val error = h_2.a(e)
                tq0.a_2.a.c("Error getting BookingWithCar: $error")
                b_2.a(BookingState.Empty)
            }
}

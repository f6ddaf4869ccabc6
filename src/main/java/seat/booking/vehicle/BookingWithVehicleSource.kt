/*
 * Contract for loading one booking with its vehicle by booking id.
 */
package seat.booking.vehicle

import booking2.BookingState
import booking2.BookingWithCar
import l4.a_2

interface BookingWithVehicleSource {
    fun fetchBookingWithVehicle(bookingId: String): a_2<BookingState, BookingWithCar>
}

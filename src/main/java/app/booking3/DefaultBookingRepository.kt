/*
 * Implements BookingRepository by forwarding each lookup unchanged to a BookingWithVehicleSource,
 * adding no caching, mapping or error handling of its own.
 */
package app.booking3

import booking2.BookingState
import booking2.BookingWithCar
import seat.booking.vehicle.BookingWithVehicleSource
import l4.a_2

internal class DefaultBookingRepository(private val dataSource: BookingWithVehicleSource) :
    BookingRepository {
    override fun getBooking(bookingId: String): a_2<BookingState?, BookingWithCar?> {
        return dataSource.fetchBookingWithVehicle(bookingId)
    }
}

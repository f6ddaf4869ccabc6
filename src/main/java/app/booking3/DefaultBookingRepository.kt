package app.booking3

import bookingmodel.BookingStateFailure
import booking2.BookingWithCar
import seat.booking.vehicle.BookingWithVehicleSource
import l4.a_2

internal class DefaultBookingRepository(private val dataSource: BookingWithVehicleSource) :
    BookingRepository {
    override fun getBooking(bookingId: String): a_2<BookingStateFailure?, BookingWithCar?> {
        // The id is passed on unchanged; this layer does no validation, caching or mapping.
        return dataSource.fetchBookingWithVehicle(bookingId)
    }
}

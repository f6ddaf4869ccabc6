/*
 * Contract for fetching a booking, with its station or its vehicle, by id as an Either of
 * BookingError.
 */
package app.repository2

import arrow.core.Either
import model.BookingError
import beldelin.map.domain.BookingWithStation
import beldelin.map.domain.BookingWithVehicle

interface BookingSource {
    fun getBookingWithStation(bookingId: String): Either<BookingError, BookingWithStation>
    fun getBookingWithVehicle(bookingId: String): Either<BookingError, BookingWithVehicle>
}

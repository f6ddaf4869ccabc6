/*
 * Contract for looking up a single booking by its booking id.
 */
package app.booking3

import booking2.BookingState
import booking2.BookingWithCar
import l4.a_2

interface BookingRepository {
    fun getBooking(bookingId: String): a_2<BookingState?, BookingWithCar?>
}

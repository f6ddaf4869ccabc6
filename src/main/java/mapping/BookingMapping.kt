package mapping

import booking.Booking
import booking.mapper.toBooking
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel

/** A booking read with its vehicle and stations, with the reserved period that its detail shows. */
fun toBooking(model: BookingWithVehicleStationCostAndFieldsApiModel?): Booking = checkNotNull(model).booking.let {
    it.toBooking().copy(reservationStart = it.reservationStart, reservationEnd = it.reservationEnd, passengers = it.passengers)
}

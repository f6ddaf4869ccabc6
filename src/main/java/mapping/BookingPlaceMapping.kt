package mapping

import beldelin.map.domain.BookingWithStation
import beldelin.map.domain.BookingWithVehicle
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleApiModel
import seat.code.emobility.api.booking.model.vehicleLocation
import seat.code.emobility.api.station.model.StationApiModel

/** A booking read with its `station` relationship, and where that station stands; throws when it isn't included. */
fun toStation(model: BookingApiModel?): BookingWithStation {
    val booking = checkNotNull(model) { "No booking" }
    val station = checkNotNull(booking.related("station", StationApiModel::class.java)) { "Booking ${booking.id} has no station" }
    return BookingWithStation(booking.id, station.latitude, station.longitude)
}

/** A booking read with its vehicle, and where that vehicle stands now; throws when the booking holds none. */
fun toVehicle(model: BookingWithVehicleApiModel?): BookingWithVehicle {
    val booking = checkNotNull(model) { "No booking" }.booking
    val location = checkNotNull(booking.vehicleLocation) { "Booking ${booking.id} holds no vehicle" }
    return BookingWithVehicle(booking.id, location.latitude, location.longitude)
}

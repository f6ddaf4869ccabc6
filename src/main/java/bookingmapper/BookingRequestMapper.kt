package bookingmapper

import app.booking4.Booking
import seat.code.emobility.api.booking.model.BookingPreferenceApiModel
import seat.code.emobility.api.booking.model.CreateBookingApiModel

/** The create-booking request for [booking]: its fields as they are, enum values by name. */
fun toRequest(booking: Booking): CreateBookingApiModel = CreateBookingApiModel(
    vehicleId = booking.vehicleId,
    vehicleType = booking.vehicleType?.name,
    stationId = booking.stationId,
    stationType = booking.stationType?.name,
    reservationStart = booking.reservationStart,
    reservationEnd = booking.reservationEnd,
    destination = booking.destination,
    reason = booking.reason,
    visitedPartner = booking.visitedPartner,
    passengers = booking.passengers,
    destinationStationId = booking.destinationStationId,
    passesIds = booking.passesIds,
    bookingPreferences = booking.bookingPreferences?.map { BookingPreferenceApiModel(it.name.name, it.value) },
    physicalKeysRequested = booking.physicalKeysRequested,
    vehicleGroupId = booking.vehicleGroupId,
)

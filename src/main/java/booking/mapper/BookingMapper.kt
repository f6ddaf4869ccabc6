/*
 * Converts booking data from the API model into the app's Booking and maps its status one to one.
 * Missing timestamps become 0 and a missing vehicle id becomes an empty string. A missing location
 * leaves both coordinates null, and a missing vehicle type leaves that field null.
 */
package booking.mapper

import booking.Booking
import booking.BookingStatus
import app.converter.toVehicleType
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.expectedPickUpArrivalTime
import seat.code.emobility.api.booking.model.vehicleLocation
import seat.code.emobility.api.booking.model.vehicleType

/**
 * Callers must treat 0 in readyOn, expirationDate or activatedOn as "not set". Those fields never
 * hold null after this mapping.
 */
fun BookingApiModel.toBooking(): Booking = Booking(
    id = id,
    status = status.toBookingStatus(),
    readyOn = readyOn?.time ?: 0,
    expirationDate = expirationDate?.time ?: 0,
    activatedOn = activatedOn?.time ?: 0,
    vehicleId = vehicleId.orEmpty(),
    vehicleType = vehicleType?.toVehicleType(),
    referenceId = referenceId,
    vehicleLat = vehicleLocation?.latitude,
    vehicleLong = vehicleLocation?.longitude,
    expectedPickupArrivalTime = expectedPickUpArrivalTime
)

/**
 * The when has no else branch, so a status added to the API enum will not compile until it is
 * mapped here.
 */
private fun BookingStatusApiModel.toBookingStatus() = when (this) {
    BookingStatusApiModel.READY -> BookingStatus.READY
    BookingStatusApiModel.PAUSED -> BookingStatus.PAUSED
    BookingStatusApiModel.ACTIVATED -> BookingStatus.ACTIVATED
    BookingStatusApiModel.FINISHED -> BookingStatus.FINISHED
    BookingStatusApiModel.CANCELED -> BookingStatus.CANCELED
    BookingStatusApiModel.EXPIRED -> BookingStatus.EXPIRED
    BookingStatusApiModel.CREATED -> BookingStatus.CREATED
    BookingStatusApiModel.PREPARATION_STARTED -> BookingStatus.PREPARATION_STARTED
    BookingStatusApiModel.PREPARATION_FINISHED -> BookingStatus.PREPARATION_FINISHED
    BookingStatusApiModel.UNKNOWN -> BookingStatus.UNKNOWN
}

/*
 * Converts a booking response into the app's Booking model. Scalar fields are copied one to one.
 * Nested trip coordinates and stations are turned into ApiLocation and Station values by the
 * private extension helpers below.
 */
package booking.mapping

import booking.model.Booking
import booking.model.Station
import map.marker2.ApiLocation
import seat.code.emobility.api.booking.model.BookingCoordinateApiModel

/**
 * Nullable nested objects stay null. A missing tripOrigin, or a tripOrigin without coord, gives a
 * null origin. The same holds for the destination and both stations.
 */
fun BookingApiModel.toBookingModel(): Booking {
    return Booking(
        id = this.id,
        referenceId = this.referenceId,
        cost = this.chargedCashAmount,
        currency = this.currency,
        chargeStartMillis = this.activatedOn,
        chargeEndMillis = this.finishedOn,
        reservationStartMillis = this.reservationStart,
        reservationEndMillis = this.reservationEnd,
        origin = this.tripOrigin?.coord?.toCoordinateModel(),
        destination = this.tripDestination?.coord?.toCoordinateModel(),
        station = this.station?.toStationModel(),
        destinationStation = this.destinationStation?.toStationModel()
    )
}

private fun StationApiModel.toStationModel() = Station(
    name = this.name,
    location = this.location?.toLocationModel()
)

private fun BookingCoordinateApiModel.toCoordinateModel(): ApiLocation {
    return ApiLocation(
        latitude = this.lat,
        longitude = this.lon
    )
}

private fun StationApiModel.StationLocationApiModel.toLocationModel(): ApiLocation {
    return ApiLocation(
        latitude = this.latitude,
        longitude = this.longitude
    )
}

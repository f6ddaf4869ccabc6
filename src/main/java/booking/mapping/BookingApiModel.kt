package booking.mapping

import seat.code.emobility.api.booking.model.BookingCoordinateApiModel

/** A booking as the bookings list reads it: its charged amount, times, trip ends and stations. */
data class BookingApiModel(
    val id: String,
    val referenceId: String? = null,
    val chargedCashAmount: Double? = null,
    val currency: String? = null,
    val activatedOn: Long? = null,
    val finishedOn: Long? = null,
    val reservationStart: Long? = null,
    val reservationEnd: Long? = null,
    val tripOrigin: TripPointApiModel? = null,
    val tripDestination: TripPointApiModel? = null,
    val station: StationApiModel? = null,
    val destinationStation: StationApiModel? = null,
) {
    /** A trip end; its coordinate may be missing. */
    data class TripPointApiModel(val coord: BookingCoordinateApiModel? = null)
}

/** A booking's station: its name and, when known, its location. */
data class StationApiModel(val name: String, val location: StationLocationApiModel? = null) {
    data class StationLocationApiModel(val latitude: Double, val longitude: Double)
}

package booking.model

import map.marker2.ApiLocation

/** A past or current booking as the bookings list shows it: its cost, times, trip ends and stations. */
data class Booking(
    val id: String,
    val referenceId: String?,
    val cost: Double?,
    val currency: String?,
    val chargeStartMillis: Long?,
    val chargeEndMillis: Long?,
    val reservationStartMillis: Long?,
    val reservationEndMillis: Long?,
    val origin: ApiLocation?,
    val destination: ApiLocation?,
    val station: Station?,
    val destinationStation: Station?,
)

/** A booking's station: its name and, when known, where it stands. */
data class Station(val name: String, val location: ApiLocation?)

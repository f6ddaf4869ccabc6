package beldelin.map.domain

import map.marker2.ApiLocation

/** A booking and where its vehicle stands. */
data class BookingWithVehicle(val bookingId: String, val latitude: Double, val longitude: Double) {
    fun location() = ApiLocation(latitude, longitude)
}

/** A booking and where its station stands. */
data class BookingWithStation(val bookingId: String, val latitude: Double, val longitude: Double) {
    fun location() = ApiLocation(latitude, longitude)
}

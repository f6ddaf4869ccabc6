package app.mobility.model

import app.mobility.booking.StationType

/**
 * A mobility option that the lists show and a user picks: a station, where vehicles are taken and left, or a stop
 * of the ride-hailing service.
 */
sealed class BeldeLin {
    abstract val name: String

    data class Station(
        val stationOptionsId: String,
        val stationId: String,
        val stationType: StationType,
        override val name: String,
        val latitude: Double,
        val longitude: Double,
    ) : BeldeLin()

    data class Stop(val id: String, override val name: String) : BeldeLin() {
        /** The stop's name as a ride plan shows it. */
        val label: String get() = name
    }
}

package beldelin.model

import app.mobility.booking.StationType
import app.mobility.booking.VehicleType

/** One mobility option that the map shows: a vehicle, a station or a ride-hailing stop. */
sealed class BeldeLinItem {
    abstract val id: String
    abstract val latitude: Double
    abstract val longitude: Double

    /** Which end of a ride plan a station stands for, if any. */
    enum class StopType { ORIGIN, DESTINY }

    data class Vehicle(
        override val id: String,
        val vehicleId: String,
        val vehicleType: VehicleType,
        override val latitude: Double,
        override val longitude: Double,
        val energyLevel: Int,
    ) : BeldeLinItem()

    data class Station(
        override val id: String,
        val stationId: String,
        val stationType: StationType,
        val name: String,
        override val latitude: Double,
        override val longitude: Double,
        val stopType: StopType? = null,
    ) : BeldeLinItem()
}

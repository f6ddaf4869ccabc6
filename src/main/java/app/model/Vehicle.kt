package app.model

import app.mobility.booking.VehicleType

/** A vehicle where it stands on the map. */
data class Vehicle(val id: String, val type: VehicleType, val latitude: Double, val longitude: Double)

package app.booking.model

import app.mobility.booking.VehicleType

/** A vehicle as a booking names it: its id and type. */
data class Vehicle(val id: String, val type: VehicleType)

package app.booking.model

import app.mobility.booking.VehicleType

/** What a create-booking request is made from: the vehicle asked for and its type. */
data class BookingParams(val vehicleId: String, val vehicleType: VehicleType)

package app.booking.model

import vehicle.Vehicle

/** A booking with the vehicle that it reserves, as the reservation sheet shows them. */
data class BookingWithVehicle(
    val bookingId: String,
    val referenceId: String,
    val vehicle: Vehicle,
)

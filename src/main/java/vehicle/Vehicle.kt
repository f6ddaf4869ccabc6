package vehicle

import app.mobility.booking.VehicleType

/** A vehicle as its detail sheet shows it: plate, model, picture, charge (percent) and range (km), and its label. */
data class Vehicle(
    val id: String,
    val vehicleType: VehicleType,
    val licensePlate: String,
    val model: String,
    val imageUrl: String,
    val batteryLevel: Int,
    val rangeKm: Int,
    val label: String?,
)

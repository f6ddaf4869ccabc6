package station

import app.mobility.booking.VehicleType

/** One vehicle parked at a station, as the station's list shows it; [isSelected] marks the one the user picked. */
data class VehicleItem(
    val id: String,
    val licensePlate: String,
    val gauge: Int,
    val model: String,
    val image: String,
    val vehicleType: VehicleType,
    val latitude: Double,
    val longitude: Double,
    val isSelected: Boolean,
)

package stations.domain

import app.mobility.booking.StationType
import station.VehicleItem

/** A station as the vehicle selection sheet shows it: its header, its places and the vehicles to choose from. */
data class StationDetails(
    val id: String,
    val title: String,
    val subtitle: String,
    val pictureUrl: String,
    val additionalDetails: String?,
    val type: StationType,
    val availableVehicles: Int,
    val capacity: Int,
    val vehicles: List<VehicleItem>,
)

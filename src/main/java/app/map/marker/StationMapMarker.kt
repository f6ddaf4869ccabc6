package app.map.marker

import app.mobility.booking.StationType
import beldelin.model.BeldeLinItem

/** A station of a station-based service; stopType marks it as a ride plan's pickup or drop-off. */
data class StationMapMarker(
    val stationOptionsId: String,
    val stationType: StationType,
    val stationId: String,
    override val latitude: Double,
    override val longitude: Double,
    val stopType: BeldeLinItem.StopType? = null,
) : MobilityMapMarker(stationOptionsId, latitude, longitude)

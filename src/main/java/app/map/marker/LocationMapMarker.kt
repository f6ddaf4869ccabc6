package app.map.marker

import beldelin.model.BeldeLinItem

/** A stop of a scheduled ride service, which a tap adds to the ride plan. */
data class LocationMapMarker(
    val stopId: String,
    val name: String,
    override val latitude: Double,
    override val longitude: Double,
    val stopType: BeldeLinItem.StopType? = null,
) : MobilityMapMarker(stopId, latitude, longitude)

package app.map.marker

import map.marker2.MapItem

/** A point of interest of the project. */
data class PoiMapMarker(
    override val id: String,
    val name: String,
    override val latitude: Double,
    override val longitude: Double,
) : MapItem(id, latitude, longitude)

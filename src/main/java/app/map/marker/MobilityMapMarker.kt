package app.map.marker

import map.marker2.MapItem

/** A marker of one mobility option, known by the option's id. */
open class MobilityMapMarker(
    open val beldeLinId: String,
    latitude: Double,
    longitude: Double
) : MapItem(beldeLinId, latitude, longitude)

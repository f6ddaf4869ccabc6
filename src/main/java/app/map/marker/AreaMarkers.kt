package app.map.marker

import map.marker2.MapItem
import route.Waypoint

/** A marker of a route's point, drawn by its waypoint type. */
abstract class Marker(
    override val id: String,
    override val latitude: Double,
    override val longitude: Double,
    val type: Waypoint.Type,
) : MapItem(id, latitude, longitude)

class AreaMapMarker(id: String, latitude: Double, longitude: Double, type: Waypoint.Type) : Marker(id, latitude, longitude, type)

/** A marker that shows how far something has come: [progress] of [maxProgress]. */
abstract class ProgressMarker(
    override val id: String,
    override val latitude: Double,
    override val longitude: Double,
    val progress: Int,
    val maxProgress: Int,
    val isCompleted: Boolean,
) : MapItem(id, latitude, longitude)

class ProgressMapMarker(id: String, latitude: Double, longitude: Double, progress: Int, maxProgress: Int, isCompleted: Boolean) :
    ProgressMarker(id, latitude, longitude, progress, maxProgress, isCompleted)

/** The user's own position. */
class UserMapMarker(override val id: String, override val latitude: Double, override val longitude: Double) :
    MapItem(id, latitude, longitude)

/*
 * Base for map items with coordinates, a selection flag and a marker.
 */
package map.marker2

import maps.MapMarker

abstract class MapItem(
    open val id: String,
    open val latitude: Double,
    open val longitude: Double,
    var isSelected: Boolean = false
) {
    /**
     * Reading this before assignment throws.
     */
    lateinit var marker: MapMarker
}

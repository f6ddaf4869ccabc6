/*
 * Pairs a map position with an icon for drawing a vehicle.
 */
package app.map.marker

import map.marker2.ApiLocation

data class VehicleMarker(val position: ApiLocation, val icon: Int)

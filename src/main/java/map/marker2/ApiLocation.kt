package map.marker2

/** A point on the map, as the backend gives it. */
data class ApiLocation(val latitude: Double, val longitude: Double)

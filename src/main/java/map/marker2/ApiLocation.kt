package map.marker2

/** A point on the map, as the backend's coordinates give it. */
data class ApiLocation(val latitude: Double, val longitude: Double)

package route

/** A route: its duration in minutes and its path as an encoded polyline. */
data class RouteModel(val duration: Long, val polyline: String)

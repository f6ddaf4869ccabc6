package route

/** A point of a route. */
object Waypoint {
    enum class Type { ORIGIN, STOP, DESTINY }
}

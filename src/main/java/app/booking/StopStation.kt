package app.booking

/**
 * The [StopStation] holds the name and address of the origin or destination of a [Booking].
 */
data class StopStation(val name: String, val address: String)

package booking.model

/** The bookings list query: the service, paging and whether only active bookings are asked for. */
data class BookingParams(val serviceId: String, val limit: Int, val page: Int, val activeOnly: Boolean)

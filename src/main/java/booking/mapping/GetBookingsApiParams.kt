package booking.mapping

/** The bookings query by service, paging and active-only, as BookingParams gives it. */
data class GetBookingsApiParams(val serviceId: String, val limit: Int, val page: Int, val activeOnly: Boolean)

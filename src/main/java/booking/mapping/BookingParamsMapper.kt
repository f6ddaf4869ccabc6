/*
 * Copies booking query parameters into a GetBookingsApiParams value: the service id, limit, page
 * and active-only flag.
 */
package booking.mapping

import booking.model.BookingParams

fun BookingParams.toApiParams(): GetBookingsApiParams {
    return GetBookingsApiParams(
        serviceId = this.serviceId,
        limit = this.limit,
        page = this.page,
        activeOnly = this.activeOnly
    )
}

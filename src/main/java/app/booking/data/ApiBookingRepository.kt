/*
 * Adapts the booking API to the BookingRepository contract by wrapping each call in a Result. A
 * call that returns becomes a success value. Anything it throws is reported and turned into that
 * operation's Failed error, so the error does not propagate to the caller.
 */
package app.booking.data

import booking.Booking
import booking.CancelBookingError
import booking.GetBookingError
import logging.Logger
import mapping.toBooking
import result.Result
import result.failure as fail
import result.success as ok
import result.report
import seat.code.emobility.api.booking.BookingApi

internal class ApiBookingRepository(
    private val api: BookingApi,
) : BookingRepository {

    override fun cancel(bookingId: String): Result<CancelBookingError, Unit> =
        try {
            api.cancel(bookingId)
            Unit.ok()
        } catch (error: Throwable) {
            error.report()
            CancelBookingError.Failed.fail()
        }

    override fun getBooking(id: String): Result<GetBookingError, Booking> {
        return try {
            api.getBookingWithVehicleStationCostAndFields(id)
                .let(::toBooking)
                .ok()
        } catch (error: Throwable) {
            val exception = error.report()
            // Only the lookup path logs the value returned by report(); cancel reports the error
            // without logging it.
            Logger.log(message = "Error getting Booking: $exception")
            GetBookingError.Failed.fail()
        }
    }
}

/*
 * Fetches the current booking from the API and turns any thrown error into a typed booking state
 * error, so callers receive a Result instead of an exception.
 */
package booking.datasource

import booking.mapper.toBooking
import booking.Booking
import app.booking.model.BookingStateError
import errors.NotFoundException
import logging.Logger
import network.NetworkException
import network.TimeoutException
import result.CrashReporter
import result.Result
import result.failure
import result.success
import seat.code.emobility.api.booking.BookingApi

internal class BookingApiDataSource(private val api: BookingApi) : BookingDataSource {
    /**
     * Has no backing field, so every read calls the API again.
     */
    override val current: Result<BookingStateError, Booking>
        get() = try {
            success(api.getCurrentBooking().toBooking())
        } catch (exception: Throwable) {
            // The unwrapped error, not the raw exception, picks the case below; any type not
            // listed becomes Unknown.
            val toError = CrashReporter.unwrap(exception)

            Logger.error("Error in BookingApiDataSource :$toError")

            failure(
                when (toError) {
                    is NetworkException -> BookingStateError.Offline
                    is TimeoutException -> BookingStateError.Timeout
                    is NotFoundException -> BookingStateError.NoBooking
                    else -> BookingStateError.Unknown
                }
            )
        }
}

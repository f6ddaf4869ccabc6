package booking.datasource

import booking.mapper.BookingMapper
import bookingmodel.Booking
import bookingmodel.BookingStateError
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
     * Every read calls the API again; nothing is cached between accesses.
     */
    override val current: Result<BookingStateError, Booking>
        get() = try {
            success(BookingMapper.toBooking(api.getCurrentBooking()))
        } catch (exception: Throwable) {
            // The unwrapped exception, not the caught one, is logged and picks the error below.
            val toError = CrashReporter.unwrap(exception)

            Logger.error("Error in BookingApiDataSource :$toError")

            // Only network and timeout causes get their own errors; everything else becomes
            // Unknown.
            failure(
                when (toError) {
                    is NetworkException -> BookingStateError.NoConnection
                    is TimeoutException -> BookingStateError.Timeout
                    else -> BookingStateError.Unknown
                }
            )
        }
}

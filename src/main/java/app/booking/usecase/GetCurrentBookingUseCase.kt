package app.booking.usecase

import app.booking.model.BookingStateError
import booking.Booking
import booking.datasource.BookingDataSource
import result.Result

/** The user's current booking, read afresh from its source on each call. */
class GetCurrentBookingUseCase(private val dataSource: BookingDataSource) {
    fun execute(): Result<BookingStateError, Booking> = dataSource.current
}

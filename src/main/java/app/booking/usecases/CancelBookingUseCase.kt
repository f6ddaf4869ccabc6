package app.booking.usecases

import result.Result
import result.catching
import seat.code.emobility.api.booking.BookingApi

/** Cancels a booking on the backend; a refusal comes back as the failure. */
class CancelBookingUseCase(private val bookingApi: BookingApi) {
    fun execute(bookingId: String): Result<Throwable, Unit> = catching { bookingApi.cancel(bookingId) }
}

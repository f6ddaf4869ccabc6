package booking.createbooking.domain

import app.booking4.Booking
import app.booking4.BookingStep
import result.Result
import booking.remote.BookingCreator

/** Creates the booking with the backend; a failure carries the step whose notice the screen shows. */
class CreateBookingUseCase(private val creator: BookingCreator) {
    fun execute(booking: Booking): Result<BookingStep, Unit> =
        creator.createBooking(booking).fold({ Result.Failure(it) }, { Result.Success(it) })
}

package alvalin.bookingactive.domain

import app.booking.Booking
import app.booking.Outcome
import app.booking2.BookingRepository
import arrow.core.Either

/** A ride-hailing booking with its stops, vehicle and itinerary, read afresh on each call. */
class GetBookingUseCase(private val repository: BookingRepository) {
    fun getBooking(referenceId: String): Either<Outcome, Booking> =
        repository.getBooking(referenceId).mapLeft { Outcome.Empty }
}

package booking.composite

import booking.activation.ActivationError
import booking.activation.BookingActivationRepository
import result.Result

/** What the start screen does with the user's booking. */
class BookingComposite(private val activation: BookingActivationRepository) {
    fun activate(bookingId: String): Result<ActivationError, Unit> = activation.activate(bookingId)
}

package evvaren

import arrow.core.Either
import java.io.File
import outcome.Outcome

/**
 * Upload failures come back as a value rather than as thrown exceptions.
 */
interface BookingEvvaRenRepository {

    /**
     * Uploads the parking image for the booking with the specified ID.
     * @return Unit on success, or [Outcome.Empty] if the upload fails
     */
    fun postEvvaRen(bookingId: String, evvaRen: File): Either<Outcome, Unit>
}

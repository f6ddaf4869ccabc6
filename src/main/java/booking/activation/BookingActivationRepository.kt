package booking.activation

import booking.settings.BookingSettings
import exceptions.ApiException
import result.Result

/** Why a booking's trip did not start: its reservation is over (Expired), or the vehicle did not answer (Failed). */
enum class ActivationError { Expired, Failed }

interface BookingActivationRepository {
    fun activate(bookingId: String): Result<ActivationError, Unit>
}

class BookingActivationRepositoryImpl(private val settings: BookingSettings) : BookingActivationRepository {
    override fun activate(bookingId: String): Result<ActivationError, Unit> = try {
        Result.Success(settings.activate(bookingId))
    } catch (error: ApiException) {
        Result.Failure(if (error.errorCode == RESERVATION_EXPIRED) ActivationError.Expired else ActivationError.Failed)
    }

    private companion object {
        const val RESERVATION_EXPIRED = "203"
    }
}

package app.booking

import app.booking.ItineraryAction.ActionType.PICK_UP
import java.util.Date

data class Booking(
    private val referenceId: String,
    val licensePlate: String,
    val passengers: Int,
    val reservationStart: Date,
    private val origin: StopStation,
    private val destination: StopStation,
    private val itineraryActions: List<ItineraryAction>
) {

    companion object

    /**
     * take(4) returns the whole id when it is shorter than four characters.
     */
    val referenceShort: String = referenceId.take(4)

    val originName: String = origin.name

    val originAddress: String = origin.address

    val destinationName: String = destination.name

    val destinationAddress: String = destination.address

    /**
     * Only the first PICK_UP counts; null when there is none.
     */
    val pickUpAction: ItineraryAction? = itineraryActions.firstOrNull { it.type == PICK_UP }

    /**
     * Provides the timing status of the reservation.
     * Returns [TimingStatus.EARLY] if the expected pick up arrival is more than 5 minutes before the target time.
     * Returns [TimingStatus.DELAYED] if the expected pick up arrival is more than 5 minutes after the target time.
     * Returns [TimingStatus.IN_TIME] if not early and not delayed.
     *
     * @return relevant [TimingStatus].
     */
    fun getTimingStatus(): TimingStatus {
        // Without a pick-up action both times default to 0, the difference is 0 and the status is
        // IN_TIME.
        val expectedTimeOfArrival = pickUpAction?.expectedMillis ?: 0L
        val targetTime = pickUpAction?.targetMillis ?: 0L
        val changeInMilliseconds = expectedTimeOfArrival - targetTime
        return when {
            // Limits are strict at 300,000 ms: arriving 6 minutes late gives 360,000, so DELAYED;
            // exactly 5 minutes late stays IN_TIME.
            changeInMilliseconds > 5 * 60 * 1000 -> TimingStatus.DELAYED
            changeInMilliseconds < -5 * 60 * 1000 -> TimingStatus.EARLY
            else -> TimingStatus.IN_TIME
        }
    }

    /**
     * The [TimingStatus] of the reservation.
     */
    enum class TimingStatus {
        EARLY,
        DELAYED,
        IN_TIME
    }
}

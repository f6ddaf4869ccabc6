package app.booking

import java.util.Date

/**
 * The [ItineraryAction] holds information of the reservation's pick up or drop off section.
 */
data class ItineraryAction(
    private val targetTime: Date,
    val expectedTimeOfArrival: Date,
    val type: ActionType
) {

    /**
     * Both Dates are non-null, so these nullable millis values are never null.
     */
    val targetMillis: Long? = targetTime?.time

    val expectedMillis: Long? = expectedTimeOfArrival?.time

    enum class ActionType {
        PICK_UP, DROP_OFF, UNKNOWN
    }
}

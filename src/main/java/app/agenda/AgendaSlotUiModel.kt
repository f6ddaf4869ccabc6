/*
 * Holds one agenda slot's display strings, day number, start and end times, availability status
 * and booking-range flag.
 */
package app.agenda

data class AgendaSlotUiModel(
    val dayOfTheMonth: Int,
    val dayMonth: String,
    val monthYear: String,
    val time: String,
    val status: AgendaSlotStatus,
    val startSlotDate: Long,
    val endSlotDate: Long,
    val isInBookingRange: Boolean
) {
    enum class AgendaSlotStatus {
        AVAILABLE,
        NOT_AVAILABLE,
        LIMITED_HOURS
    }
}

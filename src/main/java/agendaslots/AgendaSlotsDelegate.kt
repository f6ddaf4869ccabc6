/*
 * Steps a cursor from the start date to the end date by the chosen granularity, clipping each slot
 * to that window. Each slot is graded by how long the station is fully booked within it. The
 * status and the booking-range overlap both use the clipped bounds, while the day and time labels
 * come from the unclipped step start.
 */
package agendaslots

import app.agenda.AgendaSlotUiModel
import app.agenda.AgendaSlotUiModel.AgendaSlotStatus
import app.mainstate.BookingDatesRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import station.agenda.model.StationAgenda

/**
 * Cuts a window of a station's agenda into day or hour slots. A slot is NOT_AVAILABLE when every vehicle is reserved
 * all through it, LIMITED_HOURS when they all are for a part of it, AVAILABLE otherwise; it is in the booking range
 * when it overlaps the user's booking dates.
 */
class AgendaSlotsDelegate(private val bookingDates: BookingDatesRepository) {

    enum class Granularity(val field: Int) { DAY(Calendar.DAY_OF_MONTH), HOUR(Calendar.HOUR_OF_DAY) }

    fun buildSlots(
        agenda: StationAgenda,
        startDate: Calendar,
        endDate: Calendar,
        granularity: Granularity,
        daysToAggregate: Int,
    ): List<AgendaSlotUiModel> {
        val dates = bookingDates.stateFlow.value
        // The clone keeps the caller's startDate from moving. For DAY the cursor goes back to
        // midnight, for HOUR only to the full hour, so a start at 10:30 gives a first step at
        // 00:00 or 10:00.
        val cursor = (startDate.clone() as Calendar).apply {
            if (granularity == Granularity.DAY) set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val slots = mutableListOf<AgendaSlotUiModel>()
        while (cursor.timeInMillis < endDate.timeInMillis) {
            val slotStart = cursor.time
            // DAY advances daysToAggregate days at a time, while HOUR always advances one hour and
            // ignores daysToAggregate. With DAY and a step of 1, a start at 10:30 on day 1 and an
            // end at 15:00 on day 3 give three slots: 10:30 to midnight, all of day 2, and
            // midnight to 15:00.
            cursor.add(granularity.field, if (granularity == Granularity.DAY) daysToAggregate else 1)
            val from = maxOf(slotStart.time, startDate.timeInMillis)
            val to = minOf(cursor.timeInMillis, endDate.timeInMillis)
            slots += AgendaSlotUiModel(
                dayOfTheMonth = Calendar.getInstance().apply { time = slotStart }.get(Calendar.DAY_OF_MONTH),
                dayMonth = SimpleDateFormat("d MMM", Locale.getDefault()).format(slotStart),
                monthYear = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(slotStart),
                time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(slotStart),
                status = status(agenda, from, to),
                startSlotDate = from,
                endSlotDate = to,
                isInBookingRange = from < dates.endDateInMillis && dates.startDateInMillis < to,
            )
        }
        return slots
    }

    private fun status(agenda: StationAgenda, from: Long, to: Long): AgendaSlotStatus {
        // Sums, over the agenda entries whose reservedResources reach maxResources, the
        // milliseconds each one overlaps with [from, to). For example, one full entry covering the
        // second half of a one-hour slot gives 1,800,000, so the slot is LIMITED_HOURS.
        val full = agenda.slots.filter { it.reservedResources >= agenda.maxResources }
            .sumOf { maxOf(0L, minOf(it.to.time, to) - maxOf(it.from.time, from)) }
        return when {
            full == 0L -> AgendaSlotStatus.AVAILABLE
            full >= to - from -> AgendaSlotStatus.NOT_AVAILABLE
            else -> AgendaSlotStatus.LIMITED_HOURS
        }
    }
}

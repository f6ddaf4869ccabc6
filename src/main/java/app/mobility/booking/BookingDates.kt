/*
 * Keeps start and end as epoch milliseconds, and every getter builds a fresh Date or Calendar from
 * them on each read.
 */
package app.mobility.booking

import java.util.Calendar
import java.util.Date

data class BookingDates(
    val startDateInMillis: Long,
    val endDateInMillis: Long
) {
    val startDate: Date
        get() = Date(startDateInMillis)

    val endDate: Date
        get() = Date(endDateInMillis)

    /**
     * The Calendar uses the default time zone and locale.
     */
    val startCalendar: Calendar
        get() = Calendar.getInstance().apply {
            timeInMillis = startDateInMillis
        }

    val endCalendar: Calendar
        get() = Calendar.getInstance().apply {
            timeInMillis = endDateInMillis
        }
}

package datetime

import java.util.Calendar
import java.util.Date

/** The current time, read where the code needs it so that it follows the device's clock. */
class DateTimeProvider {
    fun now(): Date = Date()

    fun nowMillis(): Long = System.currentTimeMillis()

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun getCalendar(): Calendar = Calendar.getInstance()

    fun nowCalendar(): Calendar = Calendar.getInstance()

    fun calendar(): Calendar = Calendar.getInstance()

    fun currentTimeInMillis(): Long = System.currentTimeMillis()

    fun currentCalendar(): Calendar = Calendar.getInstance()

    fun currentDate(): Date = Date()
}

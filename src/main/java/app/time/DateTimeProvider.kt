package app.time

import java.util.Calendar

/** The current time, in the device's zone. */
class DateTimeProvider {
    fun now(): Calendar = Calendar.getInstance()

    fun currentCalendar(): Calendar = Calendar.getInstance()

    fun currentTimeMillis(): Long = System.currentTimeMillis()
}

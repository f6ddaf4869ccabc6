package app.profile

import java.util.Date

/**
 * Contain service time range
 */
data class ServiceHours(val start: Date, val end: Date) {

    /**
     * Check if the input date belong to the current time range
     * @param [date] the date that should be verified
     */
    fun contains(date: Date) = date <= end && date >= start
}

/*
 * Separate active and paused amounts; fromValue is counted in fromUnit.
 */
package booking.estimate

data class TariffTimeRate(
    val activeAmount: Double,
    val pausedAmount: Double,
    val selectedUnit: TimeUnit2,
    val fromValue: Long,
    val fromUnit: TimeUnit2
) {
    enum class TimeUnit2 { UNKNOWN, DAYS, HOURS, MINUTES }
}

/*
 * Included distance; fromValue is counted in fromUnit, whose only concrete unit is DAYS.
 */
package booking.estimate

data class TariffIncludedDistance(
    val value: Double,
    val selectedUnit: IncludedUnit,
    val fromValue: Long,
    val fromUnit: IncludedUnit
) {
    enum class IncludedUnit { UNKNOWN, DAYS }
}

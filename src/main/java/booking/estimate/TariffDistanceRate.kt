/*
 * Distance price; fromValue is counted in fromUnit, and KILOMETERS is the only concrete unit.
 */
package booking.estimate

data class TariffDistanceRate(
    val amount: Double,
    val selectedUnit: DistanceUnit,
    val fromValue: Long,
    val fromUnit: DistanceUnit
) {
    enum class DistanceUnit { UNKNOWN, KILOMETERS }
}

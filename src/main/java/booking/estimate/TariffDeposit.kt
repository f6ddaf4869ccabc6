/*
 * Deposit amount plus a release point, with releaseFromValue counted in releaseFromUnit.
 */
package booking.estimate

data class TariffDeposit(
    val amount: Double,
    val releaseFromValue: Long,
    val releaseFromUnit: ReleaseUnit
) {
    enum class ReleaseUnit { UNKNOWN, DAYS, HOURS, MINUTES }
}

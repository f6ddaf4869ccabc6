/*
 * Rate lists and an optional deposit; every field defaults to empty or null.
 */
package booking.estimate

data class Tariff(
    val timeRates: List<TariffTimeRate> = emptyList(),
    val distanceRates: List<TariffDistanceRate> = emptyList(),
    val includedDistance: List<TariffIncludedDistance> = emptyList(),
    val deposit: TariffDeposit? = null
)

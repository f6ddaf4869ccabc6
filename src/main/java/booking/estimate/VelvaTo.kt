/*
 * Estimated price, trip dates and vehicle model, with the full tariff.
 */
package booking.estimate

import java.util.Date

data class VelvaTo(
    val currency: String,
    val estimatedPrice: Double,
    val totalIncludedDistance: Double,
    val vehicleModel: String,
    val startTrip: Date,
    val endTrip: Date,
    val tariff: Tariff
) {
    /**
     * These getters are recomputed from tariff on every read and are not constructor fields, so
     * equals and copy ignore them.
     */
    val deposit: TariffDeposit? get() = tariff.deposit
    val distanceRates: List<TariffDistanceRate> get() = tariff.distanceRates
}

/*
 * Turns booking estimate values into display strings, combining string resources with the date and
 * currency formatters it is given. The methods keep no state of their own, and the nullable ones
 * return null instead of text when the value is absent.
 */
package booking.format

import android.content.Context
import booking.estimate.TariffDeposit
import booking.estimate.TariffDistanceRate
import booking.estimate.VelvaTo
import formatting.CurrencyFormatter
import formatting.DateFormatter
import java.util.Date
import seat.code.emobility.R

/** The estimate's texts: its dates, prices, distance rates, deposit and included distance. */
class BookingFormatter(
    private val context: Context,
    private val dateFormatter: DateFormatter,
    private val currencyFormatter: CurrencyFormatter,
) {
    /**
     * Each end becomes its formatted date and time joined by one space, and the two texts fill the
     * resource's two placeholders, start first.
     */
    fun formatDateRange(startTrip: Date, endTrip: Date): String = context.getString(
        R.string.booking_estimates_dates,
        "${dateFormatter.formatDate(startTrip)} ${dateFormatter.formatTime(startTrip)}",
        "${dateFormatter.formatDate(endTrip)} ${dateFormatter.formatTime(endTrip)}",
    )

    fun formatPrice(price: Double, currency: String): String = currencyFormatter.format(price, currency)

    fun formatDistanceRateLabel(distanceRates: List<TariffDistanceRate>): String =
        context.getString(R.string.booking_estimates_distance_rate)

    /** Each rate with the distance it applies from; no rates, no charge for distance. */
    fun formatDistanceRates(distanceRates: List<TariffDistanceRate>, currency: String): String =
        if (distanceRates.isEmpty()) context.getString(R.string.booking_estimates_no_distance_rate)
        else distanceRates.joinToString("\n") { rate ->
            context.getString(R.string.booking_estimates_distance_rate_from, currencyFormatter.format(rate.amount, currency), rate.fromValue)
        }

    /**
     * A null deposit yields null instead of a formatted amount.
     */
    fun formatDeposit(deposit: TariffDeposit?, currency: String): String? =
        deposit?.let { currencyFormatter.format(it.amount, currency) }

    /**
     * Only a positive distance yields text: 12.5 passes takeIf and fills the km resource, while
     * 0.0, negatives and NaN (whose comparison is false) give null.
     */
    fun formatIncludedDistance(totalIncludedDistance: Double): String? =
        totalIncludedDistance.takeIf { it > 0 }?.let { context.getString(R.string.booking_estimates_km, it) }

    /** The deposit's terms, when the tariff holds one. */
    fun formatVelvaTo(estimate: VelvaTo): String? = estimate.deposit?.let { deposit ->
        context.getString(R.string.booking_estimates_deposit_details, currencyFormatter.format(deposit.amount, estimate.currency))
    }
}

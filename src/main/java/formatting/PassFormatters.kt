package formatting

import android.content.res.Resources
import java.util.Date
import kotlin.math.roundToInt
import res.R

/** The parts of a pass's or pack's description in the basket, each from its string resource. */
class PercentFormatter {
    fun format(percentage: Double): String = "${percentage.roundToInt()}%"
}

/** A duration in minutes as hours and minutes, e.g. "2 h 30 min". */
class TimeFormatter(private val resources: Resources) {
    fun format(minutes: Long): String = when {
        minutes % 60 == 0L -> resources.getString(R.string.duration_hours, (minutes / 60).toString())
        minutes < 60 -> resources.getString(R.string.duration_minutes, minutes.toString())
        else -> resources.getString(R.string.duration_hours_minutes, (minutes / 60).toString(), (minutes % 60).toString())
    }
}

/** A pass's trips: its total and, where it has one, its daily limit. */
class MaxTripsFormatter(private val resources: Resources) {
    fun format(maxTrips: Int?, dailyTrips: Int?): String = listOfNotNull(
        maxTrips?.let { resources.getString(R.string.pass_max_trips, it) } ?: resources.getString(R.string.pass_unlimited_trips),
        dailyTrips?.let { resources.getString(R.string.pass_daily_trips, it) },
    ).joinToString(" ")
}

/** When a pass holds: from a set time, or from its purchase, for its duration. */
class AvailabilityFormatter(private val resources: Resources, private val timeFormatter: TimeFormatter, private val dateFormatter: DateFormatter) {
    fun format(availableFrom: Date?, availabilityMinutes: Long): String =
        availableFrom?.let { resources.getString(R.string.pass_available_from, dateFormatter.formatDate(it)) }
            ?: resources.getString(R.string.pass_available_for, timeFormatter.format(availabilityMinutes))
}

/** A pass's deposit and the days after which it is released. */
class DepositFormatter(private val resources: Resources, private val currencyFormatter: CurrencyFormatter) {
    fun format(amount: Double?, currencyCode: String, releaseHours: Int?): String =
        amount?.let { resources.getString(R.string.pass_deposit, currencyFormatter.format(it, currencyCode), formatDays(releaseHours)) } ?: ""

    /** Hours as whole days, rounded up. */
    fun formatDays(hours: Int?): String = ((hours ?: 0) + 23).div(24).toString()
}

/**
 * A pass's tariff: the price of each [count] minutes (or of [distance] km where it charges by distance), and the
 * price after [minutes] minutes ([validity]); null where the pass sets no tariff.
 */
class TariffFormatter(private val resources: Resources, private val currencyFormatter: CurrencyFormatter) {
    fun format(currencyCode: String, price: Double?, distance: Int?, minutes: Int?, count: Int?, validity: Double?): String? {
        price ?: return null
        val first = resources.getString(R.string.pass_tariff, currencyFormatter.format(price, currencyCode), (distance ?: 1).toString())
        if (minutes == null || validity == null) return first
        return first + " " + resources.getString(
            R.string.pass_tariff_after, minutes.toString(), currencyFormatter.format(validity, currencyCode), (count ?: 1).toString(),
        )
    }
}

/*
 * Builds the multi-line details text for a discounted pass from its fields, using injected
 * formatters and string resources. The text always starts with max trips and availability, and the
 * validity line is always present. Tariff, renewable-tag and deposit lines appear only when they
 * have content or apply. Each line after the first gets its own preceding line break.
 */
package app.pass.format

import android.content.res.Resources
import app.basket.model.BasketItemKind
import java.util.Date
import java.util.concurrent.TimeUnit
import res.R
import formatting.AvailabilityFormatter
import formatting.DateFormatter
import formatting.DepositFormatter
import formatting.MaxTripsFormatter
import formatting.TariffFormatter
import formatting.TimeFormatter

class PassDetailsFormatter internal constructor(
    private val resources: Resources,
    private val passTariffFormatter: TariffFormatter,
    private val passMaxTripsFormatter: MaxTripsFormatter,
    private val passAvailabilityFormatter: AvailabilityFormatter,
    private val passDepositFormatter: DepositFormatter,
    private val timeFormatter: TimeFormatter,
    private val dateFormatter: DateFormatter
) {

    private fun formatDeposit(pass: BasketItemKind.DiscountedProductLine) =
        passDepositFormatter.format(pass.depositAmount, pass.currencyCode, pass.depositUnit)

    // With a start date the validity is shown as a time window, otherwise only as a duration.
    private fun formatValidity(pass: BasketItemKind.DiscountedProductLine) = buildString {
        if (pass.availableFrom != null) {
            // The local copy holds the date already checked for null, and both formatTime calls
            // use it.
            val safeFrom = pass.availableFrom
            // The end time is the start plus availabilityMinutes converted to milliseconds. For
            // example, a start of 10:00 with 90 minutes gives a window ending at 11:30.
            append(resources.getString(
                R.string.pass_validity_window,
                dateFormatter.formatTime(safeFrom),
                dateFormatter.formatTime(Date(safeFrom.time + TimeUnit.MINUTES.toMillis(pass.availabilityMinutes)))
            ))
        } else {
            append(resources.getString(
                R.string.pass_validity_duration,
                timeFormatter.format(pass.availabilityMinutes)
            ))
        }
    }

    /**
     * The two parts are joined by a single space even when one of them is empty.
     */
    private fun formatTripsAndAvailability(pass: BasketItemKind.DiscountedProductLine) =
        passMaxTripsFormatter.format(pass.maxTrips, pass.maxTripsUnit) + ' ' +
            passAvailabilityFormatter.format(pass.availableFrom, pass.availabilityMinutes)

    private fun formatRenewableTag() = resources.getString(R.string.pass_renewable_purchase_tag)

    /**
     * A null from the tariff formatter becomes an empty string, which format treats as having no
     * tariff line.
     */
    private fun formatTariff(pass: BasketItemKind.DiscountedProductLine) =
        passTariffFormatter.format(
            pass.currencyCode,
            pass.tariffPrice,
            pass.tariffDistance,
            pass.tariffMinutes,
            pass.tariffCount,
            pass.tariffValidity
        ) ?: ""

    fun format(pass: BasketItemKind.DiscountedProductLine) = buildString {
        append(formatTripsAndAvailability(pass))

        val tariffLabel = formatTariff(pass)
        if (tariffLabel.isNotEmpty()) {
            appendLine()
            append(tariffLabel)
        }

        appendLine()
        append(formatValidity(pass))
        if (pass.isRenewable) {
            appendLine()
            append(formatRenewableTag())
        }

        val deposit = formatDeposit(pass)
        if (deposit.isNotEmpty()) {
            appendLine()
            append(deposit)
        }
    }
}

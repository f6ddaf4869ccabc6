/*
 * Turns each bought pass into one checkout row, keeping the input order and formatting the row's
 * remaining trips, tariff and end date; toSelectedPass reads the underlying pass back out of a
 * row.
 */
package presentation

import android.content.res.Resources
import app.voucher.Pass
import formatting.DateFormatter
import formatting.MaxTripsFormatter
import formatting.TariffFormatter
import seat.code.emobility.R
import tariff.TariffItems

/** The user's bought passes as the checkout's rows: the picked one selected, and a pass used up or ended not pickable. */
class PassPresentationMapper(
    private val resources: Resources,
    private val tariffFormatter: TariffFormatter,
    private val maxTripsFormatter: MaxTripsFormatter,
    private val dateFormatter: DateFormatter,
) {
    /**
     * Selection is by id. With selectedPassId null, no row is selected or highlighted, and two
     * passes with the picked id would both be selected.
     */
    fun toPassItems(passes: List<Pass>, selectedPassId: String?): List<TariffItems.Pass> = passes.map { pass ->
        val end = pass.validityPeriodEndsOn?.let { dateFormatter.formatDate(it) }
        // Remaining trips are the maximum minus those done, so a maximum of 10 with 3 done gives
        // 7; with no maximum the formatter gets null. Without an end date, the expiration and
        // renewal texts are both null.
        TariffItems.Pass(
            pass = pass,
            priceText = maxTripsFormatter.format(pass.validityPeriodMaximumTrips?.minus(pass.tripsDone), pass.maximumDailyTrips),
            tariffInfo = tariffFormatter.format(
                pass.currencyCode, pass.tariffBeforePrice, pass.tariffBeforeFraction, pass.tariffSwitchesAfterInMinutes,
                pass.tariffAfterFraction, pass.tariffAfterPrice,
            ),
            expirationText = end?.let { resources.getString(R.string.checkout_pass_expiration, it) },
            renews = pass.renewable,
            renewalText = end?.let { resources.getString(R.string.checkout_pass_renews_on, it) },
            renewalTintColor = R.color.checkout_text_accent,
            isAvailable = pass.isAvailable,
            isSelected = pass.id == selectedPassId,
            isPriceHighlighted = pass.id == selectedPassId,
        )
    }

    fun toSelectedPass(pass: TariffItems.Pass): Pass = pass.pass
}

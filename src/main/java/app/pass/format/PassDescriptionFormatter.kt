/*
 * Builds a three-line description of a credit pack from string resources. The lines give the
 * credit amount, the saving percentage and a credit price in the pack's currency.
 */
package app.pass.format

import android.content.res.Resources
import app.basket.model.BasketItemKind
import res.R
import formatting.CurrencyFormatter
import formatting.PercentFormatter

class PassDescriptionFormatter internal constructor(
    private val resources: Resources,
    private val currencyFormatter: CurrencyFormatter,
    private val percentFormatter: PercentFormatter
) {

    /**
     * The amount is fixed at 1.0, so this shows one unit of the currency and does not use any
     * price from the pack.
     */
    private fun formatUnitPrice(currencyCode: String) =
        currencyFormatter.format(1.0, currencyCode)

    private fun formatCredits(creditsAmount: Double): String =
        resources.getString(R.string.pack_credits_amount, creditsAmount.toString())

    private fun formatCreditPrice(currencyCode: String): String =
        resources.getString(
            R.string.pack_credit_price,
            formatUnitPrice(currencyCode)
        )

    private fun formatSavingPercentage(savingPercentage: Double) =
        resources.getString(R.string.pack_saving_percentage, percentFormatter.format(savingPercentage))

    /**
     * appendLine puts a break after only the first two lines, so the text ends without a trailing
     * newline.
     */
    fun format(pack: BasketItemKind.ProductLine) = buildString {
        appendLine(formatCredits(pack.credits))
        appendLine(formatSavingPercentage(pack.savingPercentage))
        append(formatCreditPrice(pack.currencyCode))
    }

    companion object
}

/*
 * Formats a price as a negative currency amount, or returns an empty string when either the price
 * or the currency code is null.
 */
package app.pass.format

import formatting.CurrencyFormatter

class DiscountFormatter(private val currencyFormatter: CurrencyFormatter) {

    fun formatDiscount(price: Double?, currencyCode: String?): String =
        if (price != null && currencyCode != null) {
            "-${currencyFormatter.format(price, currencyCode)}"
        } else {
            ""
        }
}

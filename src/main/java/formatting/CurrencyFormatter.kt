package formatting

import java.text.NumberFormat
import java.util.Currency

/** An amount in the given ISO currency, in the device's locale (e.g. "€12.50"). */
class CurrencyFormatter {
    fun format(amount: Double, currencyCode: String): String =
        NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(amount)
}

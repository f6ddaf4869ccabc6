package formatting

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Prices in the user's locale with the currency's symbol, e.g. "€9.00"; an unknown currency code is shown after the amount. */
class CurrencyFormatter(private val locale: Locale = Locale.getDefault()) {
    fun format(price: Double, currencyCode: String): String {
        val currency = runCatching { Currency.getInstance(currencyCode) }.getOrNull()
            ?: return "%.2f %s".format(locale, price, currencyCode).trim()
        return NumberFormat.getCurrencyInstance(locale).apply { this.currency = currency }.format(price)
    }

    /** A price kept in hundredths, e.g. 1250 for 12.50. */
    fun format(amountMinorUnits: Long, currency: String): String = format(amountMinorUnits / 100.0, currency)
}

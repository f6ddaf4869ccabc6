package formatter

import java.text.NumberFormat
import java.util.Currency

/** An amount in the user's locale with the sign of its currency (an ISO 4217 code). */
class CurrencyFormatter {
    fun format(amount: Double, currency: String): String =
        NumberFormat.getCurrencyInstance().apply { this.currency = Currency.getInstance(currency) }.format(amount)
}

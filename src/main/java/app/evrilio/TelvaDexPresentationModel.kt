package app.evrilio

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Currency
import timber.log.Timber

data class TelvaDexPresentationModel(
    val id: String,
    val name: String,
    val amount: String,
    val priceWithCurrency: String,
    val highlighted: Boolean,
    val displayOrder: Int,
    val isSelected: Boolean,
    val currencyCode: String,
) {
    // Falls back to an empty symbol when the currency code is not valid
    val symbol: String = try {
        Currency.getInstance(currencyCode).symbol
    } catch (e: Throwable) {
        Timber.d(e)
        FirebaseCrashlytics.getInstance().recordException(e)
        ""
    }
}

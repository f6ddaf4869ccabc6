/*
 * Turns each pack from the credits API into the list's presentation model, in the same order and
 * count. The amount is formatted as a plain number and the price as money, both in the device's
 * locale.
 */
package app.credits.mapper

import app.evrilio.TelvaDexPresentationModel
import java.text.NumberFormat
import java.util.Currency
import seat.code.emobility.api.credits.model.CreditsPackApiModel

/** The packs as the credits list shows them, none selected. */
class CreditsPackMapper {
    fun map(packs: List<CreditsPackApiModel>): List<TelvaDexPresentationModel> = packs.map { pack ->
        TelvaDexPresentationModel(
            id = pack.id,
            name = pack.name,
            amount = NumberFormat.getNumberInstance().format(pack.amount),
            priceWithCurrency = priceWithCurrency(pack),
            highlighted = pack.highlighted,
            displayOrder = pack.displayOrder,
            isSelected = false,
            currencyCode = pack.currencyCode,
        )
    }

    private fun priceWithCurrency(pack: CreditsPackApiModel): String {
        val format = NumberFormat.getCurrencyInstance()
        // An unknown or missing currency code makes getInstance throw, and the format then keeps
        // the locale's own currency; with EUR in a US locale, 9.99 prints as €9.99.
        runCatching { format.currency = Currency.getInstance(pack.currencyCode) }
        return format.format(pack.price)
    }
}

/*
 * Converts a card API model into an itinerary item, mapping its card type to a local brand and
 * turning a missing number into an empty string.
 */
package card.mapping

import card.model.CardBrand
import card.model.ItineraryItem
import seat.code.emobility.api.cards.model.CardApiModel
import seat.code.emobility.api.cards.model.CardTypeApiModel

fun CardApiModel.toCard(): ItineraryItem =
    ItineraryItem(expirationDate, brand.toBrand(), number.orEmpty(), active)

private fun CardTypeApiModel?.toBrand(): CardBrand = when (this) {
    // A null card type falls into the same unknown brand as an explicit unknown value.
    null, CardTypeApiModel.UNKNOWN -> CardBrand.UNKNOWN
    CardTypeApiModel.VISA -> CardBrand.VISA
    CardTypeApiModel.MASTERCARD -> CardBrand.MASTERCARD
    CardTypeApiModel.AMEX -> CardBrand.AMEX
    CardTypeApiModel.PRIVADA -> CardBrand.PRIVADA
    CardTypeApiModel.DINERS -> CardBrand.DINERS
    CardTypeApiModel.JCB -> CardBrand.JCB
    CardTypeApiModel.UPI -> CardBrand.UPI
}

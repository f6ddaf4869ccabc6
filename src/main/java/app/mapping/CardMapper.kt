/*
 * Converts card data from the API model into the app's Card by handing mapCardModel to k_2.w along
 * with the h_2 receiver. The brand enum is mapped one to one, and a null brand becomes UNKNOWN.
 */
package app.mapping

import app.voucher.Card
import app.voucher.CardType
import `is`.h_2
import `is`.k_2
import seat.code.emobility.api.cards.model.CardApiModel
import seat.code.emobility.api.cards.model.CardTypeApiModel

fun h_2<CardApiModel>.toCardModelFlow(): h_2<Card> =
    k_2.w(this) { it.mapCardModel() }

private fun CardApiModel.mapCardModel(): Card {
    val expires = this.expirationDate
    val type = this.brand.mapCardType()
    // A missing number becomes an empty string, so Card always receives a non-null number.
    val number = this.number ?: ""
    val active = this.active
    return Card(expires, type, number, active)
}

private fun CardTypeApiModel?.mapCardType(): CardType {
    return when (this) {
        CardTypeApiModel.UNKNOWN -> CardType.UNKNOWN
        CardTypeApiModel.VISA -> CardType.VISA
        CardTypeApiModel.MASTERCARD -> CardType.MASTERCARD
        CardTypeApiModel.DINERS -> CardType.DINERS
        CardTypeApiModel.PRIVADA -> CardType.PRIVADA
        CardTypeApiModel.AMEX -> CardType.AMEX
        CardTypeApiModel.JCB -> CardType.JCB
        CardTypeApiModel.UPI -> CardType.UPI
        null -> CardType.UNKNOWN
    }
}

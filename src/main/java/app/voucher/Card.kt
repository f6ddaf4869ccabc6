package app.voucher

import java.util.Date

/** A payment card of the user: when it expires, its brand, its number and whether it is the one in use. */
data class Card(
    val expirationDate: Date,
    val type: CardType,
    val number: String,
    val active: Boolean,
)

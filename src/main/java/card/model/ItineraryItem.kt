package card.model

import java.util.Date

/** A payment card of the user: when it expires, its brand, its number as the backend shows it, and whether it is the one in use. */
data class ItineraryItem(
    val expirationDate: Date,
    val brand: CardBrand,
    val number: String,
    val active: Boolean,
)

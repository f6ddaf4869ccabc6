/*
 * Holds one card's expiration date, brand, number and active flag; every field has a default, and
 * expirationDate defaults to construction time.
 */
package seat.code.emobility.api.cards.model

import im.e_2
import java.util.Date
import ws.g_2
import ws.p_2

@g_2(type = "cards")
data class CardApiModel(
    @e_2(name = "expirationDate")
    val expirationDate: Date = Date(),

    @e_2(name = "brand")
    val brand: CardTypeApiModel? = null,

    @e_2(name = "number")
    val number: String? = null,

    @e_2(name = "active")
    val active :Boolean = false

) : p_2()

package seat.code.emobility.api.credits.model

import im.e_2
import ws.g_2
import ws.p_2

/** A pack of credits that the project sells: what it gives, what it costs, and where the list shows it. */
@g_2(type = "credit-packs")
data class CreditsPackApiModel(
    @e_2(name = "name")
    val name: String = "",
    @e_2(name = "amount")
    val amount: Double = 0.0,
    @e_2(name = "price")
    val price: Double = 0.0,
    @e_2(name = "currencyCode")
    val currencyCode: String = "",
    @e_2(name = "highlighted")
    val highlighted: Boolean = false,
    @e_2(name = "displayOrder")
    val displayOrder: Int = 0,
) : p_2()

package seat.code.emobility.api.purchases.model

import im.e_2
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The purchase of a basket's contents. */
@g_2(type = JsonType.PURCHASES)
data class PurchaseApiModel(
    @e_2(name = "basketId")
    val basketId: String,
) : p_2()

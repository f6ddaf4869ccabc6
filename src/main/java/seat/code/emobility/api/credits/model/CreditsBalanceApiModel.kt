package seat.code.emobility.api.credits.model

import im.e_2
import java.util.Date
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The signed-in user's credits: how many are left and when they expire. */
@g_2(type = JsonType.CREDITS_BALANCE)
data class CreditsBalanceApiModel(
    @e_2(name = "amount")
    val amount: Double = 0.0,
    @e_2(name = "expirationDate")
    val expirationDate: Date? = null,
) : p_2()

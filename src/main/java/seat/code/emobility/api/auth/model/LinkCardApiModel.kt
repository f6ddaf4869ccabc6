package seat.code.emobility.api.auth.model

import im.e_2
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The user's RFID card, by the number printed on it. */
@g_2(type = JsonType.USER_RFID_CARD)
data class LinkCardApiModel(
    @e_2(name = "cardNumber") val cardNumber: String = "",
) : p_2()

package seat.code.emobility.api.user.model

import im.e_2
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The request that has a vehicle's reader scan the user's RFID card; the answer's id is the scan's. */
@g_2(type = JsonType.USER_SCAN_RFID_CARD)
data class LinkScanCardApiModel(
    @e_2(name = "userId") val userId: String = "",
    @e_2(name = "vin") val vin: String = "",
    @e_2(name = "status") val status: String = "",
) : p_2()

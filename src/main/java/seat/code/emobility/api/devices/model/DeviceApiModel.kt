package seat.code.emobility.api.devices.model

import im.e_2
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A device of the signed-in user, by its id, with the push token that reaches it. */
@g_2(type = JsonType.DEVICES)
data class DeviceApiModel(
    @e_2(name = "token")
    val token: String = "",
) : p_2()

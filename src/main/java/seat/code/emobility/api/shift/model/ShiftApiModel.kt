package seat.code.emobility.api.shift.model

import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A driver's shift, as the JSON:API types' list registers it. */
@g_2(type = JsonType.SHIFTS)
class ShiftApiModel : p_2()

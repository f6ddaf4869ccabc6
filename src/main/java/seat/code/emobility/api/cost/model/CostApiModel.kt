package seat.code.emobility.api.cost.model

import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A booking's cost, as the JSON:API types' list registers it. */
@g_2(type = JsonType.COSTS)
class CostApiModel : p_2()

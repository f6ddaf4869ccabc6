package seat.code.emobility.api.vehicle.kickscooter.model

import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A kick scooter, as the JSON:API types' list registers it. */
@g_2(type = JsonType.KICKSCOOTERS)
class KickScooterApiModel : p_2()

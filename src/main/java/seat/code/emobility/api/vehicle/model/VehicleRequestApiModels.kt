package seat.code.emobility.api.vehicle.model

import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The command that changes a vehicle's engine assistance level, as the JSON:API types' list registers it. */
@g_2(type = JsonType.ENGINE_ASSISTANT_LEVEL)
class EngineAssistanceApiModel : p_2()

/** A vehicle damage report's body, as the JSON:API types' list registers it. */
@g_2(type = JsonType.VEHICLE_DAMAGES)
class VehicleDamageRequestBodyApiModel : p_2()

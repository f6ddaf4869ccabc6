package seat.code.emobility.api.booking.model

import im.e_2
import ws.g_2
import ws.p_2

/** One vehicle model's availability at a station over the asked window. */
@g_2(type = "availability-check")
data class AvailabilityCheckApiModel(
    @field:e_2(name = "vehicleModel") val vehicleModel: String = "",
    @field:e_2(name = "available") val available: Boolean = false,
) : p_2()

package seat.code.emobility.api.booking.model

import im.e_2
import ws.g_2
import ws.p_2

/** The ride-hailing booking request: pick-up and drop-off stops, passengers, the pick-up time and the passes used. */
@g_2(type = "bookings")
data class CreateAlvaLinBookingApiModel(
    @field:e_2(name = "originStopStationId") val originStopStationId: String? = null,
    @field:e_2(name = "destinationStopStationId") val destinationStopStationId: String? = null,
    @field:e_2(name = "passengers") val passengers: Int? = null,
    @field:e_2(name = "reservationStart") val reservationStart: Long? = null,
    @field:e_2(name = "passesIds") val passesIds: List<String>? = null,
) : p_2()

package seat.code.emobility.api.booking.model

import im.e_2
import ws.g_2
import ws.p_2

/**
 * A booking as the backend answers it: what the create request stored, with the reference and status the
 * backend gives it.
 */
@g_2(type = "bookings")
data class BookingApiModel(
    @field:e_2(name = "referenceId") val referenceId: String? = null,
    @field:e_2(name = "status") val status: String? = null,
    @field:e_2(name = "vehicleType") val vehicleType: String? = null,
    @field:e_2(name = "vehicleId") val vehicleId: String? = null,
    @field:e_2(name = "stationId") val stationId: String? = null,
    @field:e_2(name = "reservationStart") val reservationStart: Long? = null,
    @field:e_2(name = "reservationEnd") val reservationEnd: Long? = null,
    @field:e_2(name = "passengers") val passengers: Int? = null,
) : p_2()

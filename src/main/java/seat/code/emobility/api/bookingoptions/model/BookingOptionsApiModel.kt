package seat.code.emobility.api.bookingoptions.model

import im.e_2
import ws.g_2
import ws.p_2

/** What a station's vehicles offer to choose from before a booking: their engine types and their models. */
@g_2(type = "booking-options")
data class BookingOptionsApiModel(
    @field:e_2(name = "engineTypes") val engineTypes: List<String> = emptyList(),
    @field:e_2(name = "models") val models: List<String> = emptyList(),
) : p_2()

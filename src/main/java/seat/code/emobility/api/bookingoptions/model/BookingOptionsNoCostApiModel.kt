package seat.code.emobility.api.bookingoptions.model

import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** Booking options without their cost, as the JSON:API types' list registers them. */
@g_2(type = JsonType.BOOKING_OPTIONS_NO_COST)
class BookingOptionsNoCostApiModel : p_2()

package seat.code.emobility.api.service.model

import im.e_2

/** When a service asks for the vehicle's damage report. UNKNOWN has no mapped name. */
enum class TorreTixTypesApiModel {
    @e_2(name = "afterBooking")
    AFTER_BOOKING,

    @e_2(name = "beforeBooking")
    BEFORE_BOOKING,

    UNKNOWN
}

/*
 * Lists booking timing types; UNKNOWN, with no name annotation, is BookingTrip's default
 * timingType.
 */
package seat.code.emobility.api.service.model

import im.e_2

enum class ServiceTimingTypeApiModel {

    @e_2(name = "realtime")
    REALTIME,

    @e_2(name = "scheduled")
    SCHEDULED,

    UNKNOWN
}

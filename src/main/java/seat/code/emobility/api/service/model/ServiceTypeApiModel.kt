/*
 * Lists service types; UNKNOWN, with no name annotation, is ServiceApiModel's default
 * serviceTypeApiModel.
 */
package seat.code.emobility.api.service.model

import im.e_2

enum class ServiceTypeApiModel {

    @e_2(name = "freeFloating")
    FREE_FLOATING,

    @e_2(name = "stationBased")
    STATION_BASED,

    UNKNOWN
}

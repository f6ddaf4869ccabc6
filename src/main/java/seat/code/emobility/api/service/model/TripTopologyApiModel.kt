/*
 * Lists trip topologies; UNKNOWN, with no name annotation, is the default for ServiceApiModel's
 * nullable topology field.
 */
package seat.code.emobility.api.service.model

import im.e_2

enum class TripTopologyApiModel {

    @e_2(name = "roundTrip")
    ROUND_TRIP,

    @e_2(name = "oneWay")
    ONE_WAY,

    UNKNOWN
}

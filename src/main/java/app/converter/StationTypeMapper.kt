/*
 * Maps the API station type enum onto the domain StationType. Because this when has no else
 * branch, a new API constant stops compilation until it is mapped here.
 */
package app.converter

import app.mobility.booking.StationType
import seat.code.emobility.api.station.model.StationApiModel

fun StationApiModel.StationType.toDomainStationType(): StationType {
    return when (this) {
        StationApiModel.StationType.CAR -> StationType.CAR
        StationApiModel.StationType.MOTORCYCLE -> StationType.MOTORCYCLE
        StationApiModel.StationType.BICYCLE -> StationType.BICYCLE
        StationApiModel.StationType.TALNOTOR -> StationType.TALNOTOR
        StationApiModel.StationType.UNKNOWN -> StationType.UNKNOWN
    }
}

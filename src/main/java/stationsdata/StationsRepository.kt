/*
 * Stations and stops among mobility options, each failing with a mobility options error.
 */
package stationsdata

import app.mobility.model.BeldeLin
import domain.MobilityOptionsError
import result.Result

interface StationsRepository {
    fun getStations(): Result<MobilityOptionsError, List<BeldeLin.Station>>

    fun getStops(): Result<MobilityOptionsError, List<BeldeLin.Stop>>
}

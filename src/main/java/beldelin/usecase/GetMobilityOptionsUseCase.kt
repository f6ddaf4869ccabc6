/*
 * Turns the repository's mobility options into map items. A successful list keeps only the
 * BeldeLin.Station entries, each mapped field for field to BeldeLinItem.Station, and a failure
 * passes through unchanged.
 */
package beldelin.usecase

import app.mobility.model.BeldeLin
import beldelin.model.BeldeLinItem
import domain.MobilityOptionsError
import result.Result
import stationsdata.MobilityOptionsRepository

/** The selected service's mobility options that the map can place: the stations, where they stand. */
class GetMobilityOptionsUseCase(private val repository: MobilityOptionsRepository) {
    /**
     * stopType is left null, and the item's id is the station's stationOptionsId, not its
     * stationId.
     */
    fun execute(): Result<MobilityOptionsError, List<BeldeLinItem>> = repository.getMobilityOptions().map { options ->
        options.filterIsInstance<BeldeLin.Station>().map { station ->
            BeldeLinItem.Station(
                id = station.stationOptionsId,
                stationId = station.stationId,
                stationType = station.stationType,
                name = station.name,
                latitude = station.latitude,
                longitude = station.longitude,
            )
        }
    }
}

package beldelin.usecase

import app.mobility.booking.StationType
import beldelin.model.BeldeLinItem
import domain.MobilityOptionsError
import java.util.Locale
import result.Result
import seat.code.emobility.api.mobilityoptions.model.StationOptionsApiModel
import stationsdata.MobilityOptionsRepository

/** The selected service's mobility options that the map can place: the stations, where they stand. */
class GetMobilityOptionsUseCase(private val repository: MobilityOptionsRepository) {
    fun execute(): Result<MobilityOptionsError, List<BeldeLinItem>> = repository.getMobilityOptions().map { options ->
        options.filterIsInstance<StationOptionsApiModel>().map { station ->
            BeldeLinItem.Station(
                id = station.id,
                stationId = station.stationId,
                stationType = StationType.values().firstOrNull { it.name == station.stationType.uppercase(Locale.ROOT) }
                    ?: StationType.UNKNOWN,
                name = station.name,
                latitude = station.latitude,
                longitude = station.longitude,
            )
        }
    }
}

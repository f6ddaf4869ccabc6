package stationsdata

import app.mobility.booking.StationType
import app.mobility.model.BeldeLin
import java.util.Locale
import seat.code.emobility.api.mobilityoptions.model.StationOptionsApiModel
import seat.code.emobility.api.mobilityoptions.model.StopOptionsApiModel

/** The stations and the stops among the service's mobility options. */
class StationsRepositoryImpl(private val mobilityOptionsRepository: MobilityOptionsRepository) : StationsRepository {
    override fun getStations() = mobilityOptionsRepository.getMobilityOptions().map { options ->
        options.filterIsInstance<StationOptionsApiModel>().map { station ->
            BeldeLin.Station(
                stationOptionsId = station.id,
                stationId = station.stationId,
                stationType = StationType.values().firstOrNull { it.name == station.stationType.uppercase(Locale.ROOT) }
                    ?: StationType.UNKNOWN,
                name = station.name,
                latitude = station.latitude,
                longitude = station.longitude,
            )
        }
    }

    override fun getStops() = mobilityOptionsRepository.getMobilityOptions().map { options ->
        options.filterIsInstance<StopOptionsApiModel>().map { stop -> BeldeLin.Stop(id = stop.id, name = stop.name) }
    }
}

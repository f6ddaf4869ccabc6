package app.station.datasource

import app.station.mapping.toStationDetails
import app.station.model.StationDetails
import app.station.model.StationError
import l4.a_2
import l4.b_2
import seat.code.emobility.api.execute
import seat.code.emobility.api.mobilityoptions.model.StationOptionsWithVehiclesApiModel
import seat.code.emobility.api.station.StationsRetrofitService

interface StationDataSource {
    fun get(id: String): a_2<StationError, StationDetails>
}

/** Reads a station option's station and the vehicles parked at it from the backend, and makes the station's details of both. */
class StationRemoteDataSource(private val service: StationsRetrofitService) : StationDataSource {
    override fun get(id: String): a_2<StationError, StationDetails> = try {
        val station = execute { service.getStation(id) }
        val vehicles = execute { service.getVehicles(station.stationId) }
        b_2.b(
            StationOptionsWithVehiclesApiModel(
                id = station.stationId, stationType = station.stationType, latitude = station.latitude,
                longitude = station.longitude, capacity = station.capacity, occupancy = station.occupancy,
                name = station.name, imageUrl = station.imageUrl, address = station.address,
                additionalDetails = station.additionalDetails, vehicles = vehicles,
            ).toStationDetails(),
        )
    } catch (e: Exception) {
        // execute() gives no body for an unknown station, and throws for a failed call.
        b_2.a(StationError.NotFound)
    }
}

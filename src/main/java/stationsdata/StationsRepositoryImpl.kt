package stationsdata

import app.mobility.model.BeldeLin

/** The stations and the stops among the service's mobility options. */
class StationsRepositoryImpl(private val mobilityOptionsRepository: MobilityOptionsRepository) : StationsRepository {
    override fun getStations() = mobilityOptionsRepository.getMobilityOptions().map { it.filterIsInstance<BeldeLin.Station>() }

    override fun getStops() = mobilityOptionsRepository.getMobilityOptions().map { it.filterIsInstance<BeldeLin.Stop>() }
}

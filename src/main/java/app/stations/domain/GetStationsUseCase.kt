package app.stations.domain

import stationsdata.StationsRepository

/**
 * Hands on the repository's getStations result unchanged on each execute.
 */
class GetStationsUseCase(private val repository: StationsRepository) {
    fun execute() = repository.getStations()
}

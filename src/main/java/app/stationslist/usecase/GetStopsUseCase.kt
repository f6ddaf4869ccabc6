package app.stationslist.usecase

import stationsdata.StationsRepository

/**
 * Hands on the repository's getStops result unchanged on each execute.
 */
class GetStopsUseCase(private val repository: StationsRepository) {
    fun execute() = repository.getStops()
}

/*
 * Passes the repository's POI result through unchanged. A Progress value sits on the left and the
 * POI list on the right.
 */
package app.mainstate2

import app.mainstate.PoiRepository
import app.mobility.booking.Poi
import app.mobility.booking.Progress
import arrow.core.Either

/**
 * Retrieves POIs or an error.
 */
class GetPoisUseCase(private val repository: PoiRepository) {
    operator fun invoke(): Either<Progress, List<Poi>> = repository.getPois()
}

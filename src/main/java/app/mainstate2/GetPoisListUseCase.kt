/*
 * Returns the repository's cached POI list, without loading.
 */
package app.mainstate2

import app.mainstate.PoiRepository
import app.mobility.booking.Poi

class GetPoisListUseCase(private val poisRepository: PoiRepository) {
    operator fun invoke(): List<Poi> {
        return poisRepository.getCachedPois()
    }
}

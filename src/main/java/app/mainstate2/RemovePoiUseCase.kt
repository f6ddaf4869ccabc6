/*
 * Removes the POI with the given id by delegating to the repository.
 */
package app.mainstate2

import app.mainstate.PoiRepository

class RemovePoiUseCase(private val repository: PoiRepository) {
    operator fun invoke(poiId: String) {
        repository.removePoi(poiId)
    }
}

/*
 * Each invocation makes one call to the POI repository's clearPois, with no argument or result.
 */
package app.mainstate2

import app.mainstate.PoiRepository

class ClearMainStateUseCase(private val repository: PoiRepository) {
    operator fun invoke() {
        repository.clearPois()
    }
}

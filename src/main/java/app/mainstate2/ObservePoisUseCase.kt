package app.mainstate2

import app.mainstate.PoiRepository
import app.mobility.booking.Poi
import kotlinx.coroutines.flow.StateFlow

/**
 * Observes POIs emitted by the repository.
 */
class ObservePoisUseCase(private val repository: PoiRepository) {
    /**
     * Emits one nullable Poi, not a list, so collectors must handle null.
     */
    operator fun invoke(): StateFlow<Poi?> = repository.observePois()
}

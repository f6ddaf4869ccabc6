package app.mainstate2

import app.mainstate.ResettableStateHolder
import app.mobility.booking.BookingState

class UpdateMainStateUseCase(private val repository: ResettableStateHolder) {
    /**
     * Replaces the held state through updateState and returns its result.
     */
    operator fun invoke(state: BookingState) = repository.updateState(state)
}

package app.mainstate2

import app.mainstate.ResettableStateHolder
import app.mobility.booking.BookingState
import kotlinx.coroutines.flow.StateFlow

class ObserveMainStateUseCase(private val repository: ResettableStateHolder) {
    /**
     * A StateFlow always holds a value, so new collectors get the current state at once.
     */
    fun getState(): StateFlow<BookingState> {
        return repository.stateFlow
    }

    /** The same stream, under the name that the map and its sheets read. */
    fun observeMainState(): StateFlow<BookingState> = getState()
}

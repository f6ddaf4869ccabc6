package app.mainstate2

import app.mainstate.ResettableStateHolder
import app.mobility.booking.BookingState

class UpdateMainStateUseCase(private val repository: ResettableStateHolder) {
    /**
     * Replaces the held state through updateState and returns its result.
     */
    operator fun invoke(state: BookingState) = repository.updateState(state)

    /** The same update as a Result, under the name that the reservation sheet calls. */
    fun updateMainState(state: BookingState): result.Result<Any?, Any?> = invoke(state).fold({ result.Result.Failure(it) }, { result.Result.Success(it) })
}

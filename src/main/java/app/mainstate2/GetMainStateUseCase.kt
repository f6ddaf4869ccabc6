package app.mainstate2

import app.mainstate.ResettableStateHolder
import app.mobility.booking.BookingState
import result.Result

class GetMainStateUseCase(private val repository: ResettableStateHolder) {
    /**
     * One-off read of the current state; ObserveMainStateUseCase follows changes.
     */
    operator fun invoke() = repository.get()

    /** The same read as a Result, under the name that the map and the booking screens call. */
    fun getMainState(): Result<Nothing, BookingState> = Result.Success(repository.stateFlow.value)
}

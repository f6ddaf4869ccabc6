/*
 * Declares a holder of booking state: reset takes a reason that defaults to Default, updates
 * return an untyped Either, and a state flow exposes the value.
 */
package app.mainstate

import app.mobility.booking.BookingState
import app.mobility.booking.ResetReason
import arrow.core.Either
import kotlinx.coroutines.flow.StateFlow

interface ResettableStateHolder {

    fun reset(newState: ResetReason = ResetReason.Default)

    fun updateState(newState: BookingState): Either<*, *>

    fun get(): Either<Unit, BookingState>

    val stateFlow: StateFlow<BookingState>
}

/*
 * Resets the main booking state through the state holder, passing along a reason.
 */
package app.mainstate2

import app.mainstate.ResettableStateHolder
import app.mobility.booking.ResetReason

class ResetMainStateUseCase(private val repository: ResettableStateHolder) {
    /**
     * Callers that give no reason get ResetReason.Default.
     */
    operator fun invoke(resetReason: ResetReason = ResetReason.Default) {
        repository.reset(resetReason)
    }
}

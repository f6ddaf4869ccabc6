/*
 * Exposes the RefreshableSource's updateFlow as a w_2 of Unit, without transforming it.
 */
package app.mainstate2

import app.mainstate.RefreshableSource
import os.w_2

class ObserveResetUseCase(
    private val repository: RefreshableSource
) {
    fun getResetFlow(): w_2<Unit> = repository.updateFlow
}

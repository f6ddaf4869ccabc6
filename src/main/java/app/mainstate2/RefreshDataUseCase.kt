/*
 * Suspends while the RefreshableSource runs its refresh. Any exception it throws reaches the
 * caller.
 */
package app.mainstate2

import app.mainstate.RefreshableSource

class RefreshDataUseCase(
    private val repository: RefreshableSource
) {
    /**
     * Perform the refresh call.
     */
    suspend operator fun invoke() {
        repository.refresh()
    }
}

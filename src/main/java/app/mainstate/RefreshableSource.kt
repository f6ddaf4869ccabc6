/*
 * Declares a suspend refresh trigger and a shared flow that announces updates.
 */
package app.mainstate

import kotlinx.coroutines.flow.SharedFlow

interface RefreshableSource {

    suspend fun refresh()

    val updateFlow: SharedFlow<Unit>
}

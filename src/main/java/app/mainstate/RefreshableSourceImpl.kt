/*
 * Delegates to a Signal: refresh emits on it, and updateFlow returns the signal's observe result
 * on every read.
 */
package app.mainstate

import app.booking.data2.Signal
import kotlinx.coroutines.flow.SharedFlow

class RefreshableSourceImpl(
    private val datasource: Signal,
) : RefreshableSource {

    override suspend fun refresh() {
        datasource.emit()
    }

    override val updateFlow: SharedFlow<Unit>
        get() = datasource.observe()
}

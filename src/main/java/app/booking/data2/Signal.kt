/*
 * Declares a signal with no payload that can be emitted and observed as a SharedFlow.
 */
package app.booking.data2

import kotlinx.coroutines.flow.SharedFlow

interface Signal {

    suspend fun emit()

    fun observe(): SharedFlow<Unit>
}

/*
 * Sends Unit through a MutableSharedFlow with no replay or buffer. The emit call suspends until
 * every current collector takes the value; with no collectors the signal is dropped, and late
 * subscribers never see it.
 */
package app.booking.data2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SignalImpl : Signal {

    private val sharedFlow = MutableSharedFlow<Unit>()
    private val flow = sharedFlow.asSharedFlow()

    override suspend fun emit() {
        sharedFlow.emit(Unit)
    }

    override fun observe(): SharedFlow<Unit> {
        return flow
    }
}

/*
 * Keeps the client's connection step in a MutableStateFlow that starts at WarmUp. set replaces the
 * value, and stateFlow hands out that same flow typed as StateFlow, so setting a value equal to
 * the current one emits nothing new.
 */
package seat.code.android.core.telematics.continental.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

/** The client's current step; a new collector gets it at once. */
internal class ContinentalClientConnectionStateRepository {
    private val state = MutableStateFlow(ContinentalClientConnectionState.WarmUp)

    val stateFlow: StateFlow<ContinentalClientConnectionState> get() = state

    fun set(value: ContinentalClientConnectionState) {
        state.value = value
    }
}

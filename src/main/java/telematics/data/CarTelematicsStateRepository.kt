package telematics.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import telematics.config.TelematicsEvent

/** The car's telematics state as the active search last reported it; the trip sheet reads it. */
class CarTelematicsStateRepository {
    private val state = MutableStateFlow<TelematicsEvent>(TelematicsEvent.Idle)

    val stateFlow: StateFlow<TelematicsEvent> get() = state

    fun set(event: TelematicsEvent) {
        state.value = event
    }
}

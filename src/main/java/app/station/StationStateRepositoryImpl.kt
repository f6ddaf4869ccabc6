/*
 * Backs stateFlow with the injected s_2 but exposes it only as g0_2, so updateState is where the
 * value gets written.
 */
package app.station

import app.station.model.StationState
import l4.a_2
import l4.b_2
import os.g0_2
import os.s_2

class StationStateRepositoryImpl(
    private val stationStateFlow: s_2<StationState>
) : StationStateRepository {
    override val stateFlow: g0_2<StationState>
        get() = stationStateFlow

    override fun updateState(state: StationState): a_2<*, *> {
        stationStateFlow.value = state
        // The result is built from Unit by b_2.b whatever state is passed.
        return b_2.b(Unit)
    }
}

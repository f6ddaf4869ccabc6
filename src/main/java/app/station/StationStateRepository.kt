/*
 * Contract exposing the current StationState through stateFlow and replacing it through
 * updateState.
 */
package app.station

import app.station.model.StationState
import l4.a_2
import os.g0_2

interface StationStateRepository {
    val stateFlow: g0_2<StationState>
    fun updateState(state: StationState): a_2<*, *>
}

/*
 * Handles the finished booking state, which the factory routes here, by calling Unreachable.fail()
 * instead of drawing markers.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState.Finished
import app.ui.extensions.Unreachable
import beldelin.map.presentation.MapMarkerView

class FallbackMapMarkerStrategy : MapMarkerStrategy<Finished> {
    override suspend fun handle(state: Finished, view: MapMarkerView) {
        Unreachable.fail()
    }
}

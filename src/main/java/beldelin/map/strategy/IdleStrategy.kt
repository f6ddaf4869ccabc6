/*
 * Resets the map for the Idle state inside perform: it deselects every marker, drops the booking
 * markers, shows the stations and then redraws, in that order.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState.Idle
import app.threading.perform
import beldelin.map.presentation.MapMarkerView

/** Nothing is selected: every station shows. */
class IdleStrategy : MapMarkerStrategy<Idle> {
    override suspend fun handle(state: Idle, view: MapMarkerView) {
        perform {
            view.clearMarkers()
            view.clearBookingMarkers()
            view.showStationMarkers()
            view.refreshMap()
        }
    }
}

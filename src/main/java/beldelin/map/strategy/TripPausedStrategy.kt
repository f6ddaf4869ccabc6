package beldelin.map.strategy

import app.mobility.booking.BookingState.TripPaused
import app.threading.perform
import beldelin.map.presentation.MapMarkerView

class TripPausedStrategy : MapMarkerStrategy<TripPaused> {
    // while the trip is paused, show the stations on the map
    override suspend fun handle(state: TripPaused, view: MapMarkerView) {
        perform {
            // Unlike the activated state, station markers are shown here whatever the service
            // type.
            view.clearBookingMarkers()
            view.showStationMarkers()
            view.refreshMap()
        }
    }
}

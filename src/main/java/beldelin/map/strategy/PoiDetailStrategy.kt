/*
 * Marks the point of interest from the PoiDetail state: selection and booking markers are cleared
 * first, so only poiId stays selected, and then the map is redrawn.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState.PoiDetail
import app.threading.perform
import beldelin.map.presentation.MapMarkerView

/** The point of interest's marker is the selected one. */
class PoiDetailStrategy : MapMarkerStrategy<PoiDetail> {
    override suspend fun handle(state: PoiDetail, view: MapMarkerView) {
        perform {
            view.clearMarkers()
            view.clearBookingMarkers()
            view.showStationOptionsMarker(state.poiId)
            view.refreshMap()
        }
    }
}

/*
 * Marks the detail state's option on the map: selection and booking markers are cleared first, so
 * only mobilityOptionsId stays selected, and then the map is redrawn.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState.MobilityOptionsDetail
import app.threading.perform
import beldelin.map.presentation.MapMarkerView

/** The vehicle's marker is the selected one. */
class MobilityOptionsDetailStrategy : MapMarkerStrategy<MobilityOptionsDetail> {
    override suspend fun handle(state: MobilityOptionsDetail, view: MapMarkerView) {
        perform {
            view.clearMarkers()
            view.clearBookingMarkers()
            view.showStationOptionsMarker(state.mobilityOptionsId)
            view.refreshMap()
        }
    }
}

/*
 * Shows only the selected station options marker on the map.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState.StationOptionsDetail
import app.threading.perform
import beldelin.map.presentation.MapMarkerView

class StationOptionsDetailStrategy : MapMarkerStrategy<StationOptionsDetail> {
    override suspend fun handle(state: StationOptionsDetail, view: MapMarkerView) {
        perform {
            // Both marker sets are cleared first, so only the station options marker remains when
            // the map refreshes.
            view.clearMarkers()
            view.clearBookingMarkers()
            view.showStationOptionsMarker(state.stationOptionsId)
            view.refreshMap()
        }
    }
}

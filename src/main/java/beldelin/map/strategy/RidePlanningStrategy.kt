/*
 * Selects the ride plan's stops on the map after clearing the selection and the booking markers,
 * then redraws.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState.RidePlanning
import app.threading.perform
import beldelin.map.presentation.MapMarkerView

/** The plan's pickup and drop-off stops are the selected markers. */
class RidePlanningStrategy : MapMarkerStrategy<RidePlanning> {
    override suspend fun handle(state: RidePlanning, view: MapMarkerView) {
        perform {
            view.clearMarkers()
            view.clearBookingMarkers()
            // A missing stop is skipped: with neither stop set nothing is selected, and with both
            // set two markers are.
            listOfNotNull(state.pickUpStop?.id, state.dropOffStop?.id).forEach { view.showStationOptionsMarker(it) }
            view.refreshMap()
        }
    }
}

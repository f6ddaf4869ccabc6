/*
 * For the ReservationReady state the map only deselects every marker and redraws. Unlike the
 * option strategies, it does not call clearBookingMarkers, so the booking's markers stay.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState.ReservationReady
import app.threading.perform
import auth.usecase.ServiceListUseCase
import beldelin.map.domain.GetBookingWithStationUseCase
import beldelin.map.presentation.MapMarkerView
import mobility.service.MobilityService
import app.usecase.GetVehicleFromBookingIdUseCase

/** A booking is under way: no option is selected, and only the booking's own markers remain. */
class ReservationReadyStrategy(
    private val service: MobilityService,
    private val getBookingWithStationUseCase: GetBookingWithStationUseCase,
    private val getVehicleFromBookingIdUseCase: GetVehicleFromBookingIdUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
) : MapMarkerStrategy<ReservationReady> {
    override suspend fun handle(state: ReservationReady, view: MapMarkerView) {
        perform {
            // clearMarkers only deselects; refreshMap then redraws with nothing selected.
            view.clearMarkers()
            view.refreshMap()
        }
    }
}

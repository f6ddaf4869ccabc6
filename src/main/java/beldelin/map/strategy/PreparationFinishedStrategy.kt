package beldelin.map.strategy

import app.mobility.booking.BookingState.PreparationFinished
import app.threading.perform
import auth.usecase.ServiceListUseCase
import beldelin.map.domain.GetBookingWithStationUseCase
import beldelin.map.presentation.MapMarkerView
import mobility.service.MobilityService

/** A booking is under way: no option is selected, and only the booking's own markers remain. */
class PreparationFinishedStrategy(
    private val service: MobilityService,
    private val getBookingWithStationUseCase: GetBookingWithStationUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
) : MapMarkerStrategy<PreparationFinished> {
    override suspend fun handle(state: PreparationFinished, view: MapMarkerView) {
        perform {
            view.clearMarkers()
            view.refreshMap()
        }
    }
}

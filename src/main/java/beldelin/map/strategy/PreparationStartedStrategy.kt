package beldelin.map.strategy

import app.mobility.booking.BookingState.PreparationStarted
import app.threading.perform
import auth.usecase.ServiceListUseCase
import beldelin.map.domain.GetBookingWithStationUseCase
import beldelin.map.presentation.MapMarkerView
import mobility.service.MobilityService

/** A booking is under way: no option is selected, and only the booking's own markers remain. */
class PreparationStartedStrategy(
    private val service: MobilityService,
    private val getBookingWithStationUseCase: GetBookingWithStationUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
) : MapMarkerStrategy<PreparationStarted> {
    override suspend fun handle(state: PreparationStarted, view: MapMarkerView) {
        perform {
            view.clearMarkers()
            view.refreshMap()
        }
    }
}

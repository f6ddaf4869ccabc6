/*
 * Picks the marker strategy for the current booking state and builds a new strategy object on
 * every call. The when is used as an expression with no else, so it must cover every BookingState
 * case. Only the preparation, reservation-ready and trip-activated strategies get the mobility
 * service or the use cases, which the factory holds from its constructor and hands on.
 */
package beldelin.map.strategy

import app.mobility.booking.BookingState
import app.mobility.booking.BookingState.Finished
import app.mobility.booking.BookingState.Idle
import app.mobility.booking.BookingState.MobilityOptionsDetail
import app.mobility.booking.BookingState.PoiDetail
import app.mobility.booking.BookingState.PreparationFinished
import app.mobility.booking.BookingState.PreparationStarted
import app.mobility.booking.BookingState.ReservationReady
import app.mobility.booking.BookingState.RidePlanning
import app.mobility.booking.BookingState.StationOptionsDetail
import app.mobility.booking.BookingState.TripActivated
import app.mobility.booking.BookingState.TripPaused
import auth.usecase.ServiceListUseCase
import mobility.service.MobilityService
import beldelin.map.domain.GetBookingWithStationUseCase
import app.usecase.GetVehicleFromBookingIdUseCase

class MapMarkerStrategyFactory(
    private val getBookingWithStationUseCase: GetBookingWithStationUseCase,
    private val getVehicleFromBookingIdUseCase: GetVehicleFromBookingIdUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
) {
    fun strategyFor(state: BookingState, service: MobilityService): MapMarkerStrategy<BookingState> {
        // The cast is unchecked: a strategy typed for one subtype is returned as one that accepts
        // any BookingState, so callers must pass it the same state that selected it, or handle
        // fails at runtime.
        @Suppress("UNCHECKED_CAST")
        return when (state) {
            // Idle is matched by equality rather than a type check; every other branch uses is.
            Idle -> IdleStrategy()
            is StationOptionsDetail -> StationOptionsDetailStrategy()
            is PoiDetail -> PoiDetailStrategy()
            is MobilityOptionsDetail -> MobilityOptionsDetailStrategy()
            is PreparationStarted -> PreparationStartedStrategy(
                service,
                getBookingWithStationUseCase,
                selectedUserServiceStreamUseCase
            )
            is PreparationFinished -> PreparationFinishedStrategy(
                service,
                getBookingWithStationUseCase,
                selectedUserServiceStreamUseCase
            )
            is ReservationReady -> ReservationReadyStrategy(
                service,
                getBookingWithStationUseCase,
                getVehicleFromBookingIdUseCase,
                selectedUserServiceStreamUseCase
            )
            is RidePlanning -> RidePlanningStrategy()
            is TripActivated -> TripActivatedStrategy(service)
            is TripPaused -> TripPausedStrategy()
            is Finished -> FallbackMapMarkerStrategy()
        } as MapMarkerStrategy<BookingState>
    }
}

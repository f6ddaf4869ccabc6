/*
 * Loads a rental estimate for a vehicle group and turns a confirmation into a booking command for
 * the UI. handleEvent launches a coroutine for each BookingEvent. Load calls the use case and maps
 * the result, through the formatter, into an EstimationState held in a StateFlow. Confirm combines
 * that state with the current main booking state to build CreateBooking, which is emitted on a
 * SharedFlow, while Close emits Empty. Confirm can only succeed after a Load has produced an
 * Estimation and while the main state is StationOptionsDetail.
 */
package velvato.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mobility.booking.BookingState
import app.mainstate2.ObserveMainStateUseCase
import arrow.core.Either
import arrow.core.computations.either
import booking.estimate.EstimatesOutcome
import booking.format.BookingFormatter
import booking.model.BookingCommand
import booking.model.BookingEvent
import booking.model.EstimationState
import velvato.domain.VelvaToUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The initial state defaults to EstimationState.idleState.
 */
class VelvaToViewModel(
    private val getVelvaToUseCase: VelvaToUseCase,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val velvaToFormatter: BookingFormatter,
    initialState: EstimationState = EstimationState.idleState
) : ViewModel() {
    /**
     * Holds the single UI state, and every change goes through update; currentState() reads this
     * value directly.
     */
    private val mutableUiState = MutableStateFlow(initialState)
    private val uiState = mutableUiState.asStateFlow()
    /**
     * Has no replay and no extra buffer, so an emit with no collector is dropped, and with a
     * collector it suspends until the command is delivered.
     */
    private val events = MutableSharedFlow<BookingCommand>()
    private fun currentState() = mutableUiState.value

    fun getEvents() = events.asSharedFlow()
    fun getUiState() = uiState

    /**
     * Each branch starts its own nested coroutine, so this call returns without waiting for the
     * load, confirm or close work to finish.
     */
    fun handleEvent(event: BookingEvent) {
        viewModelScope.launch {
            when (event) {
                is BookingEvent.Confirm -> confirmVelvaTo(event.vehicleGroupId)
                is BookingEvent.Load -> getVelvaTo(event.vehicleGroupId)
                // Close is an object, so it is matched by equality rather than by type.
                BookingEvent.Close -> close()
            }
        }
    }

    private fun close() {
        viewModelScope.launch {
            events.emit(BookingCommand.Empty)
        }
    }

    private fun confirmVelvaTo(vehicleGroupId: String) {
        viewModelScope
            .launch {
                val result = either<ConfirmError, BookingCommand.CreateBooking> {
                    // A failed ensure ends the either block with that error, so nothing below it
                    // runs.
                    ensure(currentState() is EstimationState.Estimation) { ConfirmError.InvalidUiState }
                    // Takes a one-time snapshot of the main state rather than collecting the
                    // stream.
                    val state = getMainStateStreamUseCase.getState().value
                    ensure(state is BookingState.StationOptionsDetail) { ConfirmError.InvalidMainState }
                    // The ensure above guarantees that this cast succeeds.
                    val stationOptions = state as BookingState.StationOptionsDetail
                    // The reservation times come from the raw startTrip and endTrip kept in the
                    // Estimation, not from the formatted title.
                    BookingCommand.CreateBooking(
                        stationId = stationOptions.stationId,
                        vehicleGroupId = vehicleGroupId,
                        stationType = stationOptions.stationType,
                        reservationStart = (currentState() as EstimationState.Estimation).startTrip.time,
                        reservationEnd = (currentState() as EstimationState.Estimation).endTrip.time
                    )
                }
                // Any ConfirmError only switches the UI to Loading and emits no command.
                when (result) {
                    is Either.Left -> mutableUiState.update { EstimationState.Loading }
                    is Either.Right -> events.emit(result.value)
                }
            }
    }

    private fun getVelvaTo(vehicleGroupId: String) {
        viewModelScope.launch {
            // Resets to Idle before the call, so a stale estimate is not shown while the new one
            // loads.
            mutableUiState.update { EstimationState.Idle }
            val result = getVelvaToUseCase(vehicleGroupId)
            result.fold(
                ifRight = { estimate ->
                    mutableUiState.update {
                        // Stores the raw trip times, which confirm needs later, alongside the
                        // formatter's display strings.
                        EstimationState.Estimation(
                            startTrip = estimate.startTrip,
                            endTrip = estimate.endTrip,
                            title = velvaToFormatter.formatDateRange(
                                startTrip = estimate.startTrip,
                                endTrip = estimate.endTrip
                            ),
                            vehicleModel = estimate.vehicleModel,
                            estimatedPrice = velvaToFormatter.formatPrice(
                                price = estimate.estimatedPrice,
                                currency = estimate.currency
                            ),
                            distancePriceTitle = velvaToFormatter.formatDistanceRateLabel(estimate.distanceRates),
                            distancePrice = velvaToFormatter.formatDistanceRates(
                                distanceRates = estimate.distanceRates,
                                currency = estimate.currency
                            ),
                            depositPrice = velvaToFormatter.formatDeposit(
                                deposit = estimate.deposit,
                                currency = estimate.currency
                            ),
                            totalIncludedDistance = velvaToFormatter.formatIncludedDistance(estimate.totalIncludedDistance),
                            details = velvaToFormatter.formatVelvaTo(estimate)
                        )
                    }
                },
                ifLeft = { throwable ->
                    val newState = when (throwable) {
                        // An empty result is shown as Loading, and a failed result as Failed.
                        EstimatesOutcome.Empty -> EstimationState.Loading
                        EstimatesOutcome.Failed -> EstimationState.Failed
                    }
                    mutableUiState.update { newState }
                }
            )
        }
    }

    // Reasons why a booking cannot be confirmed from the current state.
    private interface ConfirmError {
        /**
         * Raised when the main state is not StationOptionsDetail.
         */
        object InvalidMainState : ConfirmError

        /**
         * Raised when no Estimation has been loaded yet.
         */
        object InvalidUiState : ConfirmError
    }
}

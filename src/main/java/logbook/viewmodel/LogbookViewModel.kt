/*
 * View model for a trip details screen. UI actions arrive through handleEvent and update a
 * LogbookState held in a MutableStateFlow, which is exposed read-only as uiState. One-off outcomes
 * such as confirmation, close and booking requests go out on a SharedFlow of LogbookEvent. On
 * confirmation it checks on the IO dispatcher whether the selected service is scheduled, builds a
 * Booking from the main state (plus booking dates when scheduled), and emits a request that joins
 * it with the form fields. Failures are only logged.
 */
package logbook.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events.ButtonTapEvent
import app.analytics.events.ScreenWithPropertiesEvent
import app.analytics.Tracker
import logging.Logger
import app.mainstate2.GetCurrentValueUseCase
import app.mainstate2.GetMainStateUseCase
import app.mobility.booking.BookingState
import result.Result
import result.ResultFactory
import app.ui.extensions.Unreachable
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logbook.model.Booking
import logbook.model.LogbookAction
import logbook.model.LogbookEvent
import logbook.model.LogbookState
import mobility.service.isScheduled
import result.toResult

/**
 * Trip details viewmodel to handle the data.
 * Handle events from the UI, such as trip details inputs
 * */
class LogbookViewModel(
    initialState: LogbookState,
    private val ioDispatcher: CoroutineDispatcher,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getBookingDatesUseCase: GetCurrentValueUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val tracker: Tracker,
) : ViewModel() {
    // UI State
    private val mutableState = MutableStateFlow(initialState)
    /**
     * Read-only view of mutableState; handleEvent and the private setters are the only writers.
     */
    val uiState = mutableState.asStateFlow()
    // Navigation events
    private val mutableNavigationEvents: MutableSharedFlow<LogbookEvent> = MutableSharedFlow()
    /**
     * Each read wraps the same underlying flow, so all collectors see the same emissions.
     */
    val navigationEvents get() = mutableNavigationEvents.asSharedFlow()

    /**
     * Runs in its own coroutine in this order: tap tracking, the FormConfirmation event,
     * isConfirming set to true, then exactly one booking request event or an error log entry; form
     * fields are read from the state at the moment the request is built.
     */
    private fun formConfirmation() {
        viewModelScope.launch {
            tracker.track(ButtonTapEvent("Trip Details", "Confirm Details"))
            mutableNavigationEvents.emit(LogbookEvent.FormConfirmation)
            mutableState.update { uiState.value.copy(isConfirming = true) }
            // Suspends on ioDispatcher while it reads the selected services, so the path is chosen
            // per confirmation and not cached.
            if (isScheduledTimingType()) {
                val bookingResult = getScheduledBooking()
                if (bookingResult is Result.Success) {
                    val booking = createScheduledBookingRequest(getCurrentState(), bookingResult.value)
                    mutableNavigationEvents.emit(booking)
                } else {
                    Logger.error("Error creating scheduled booking")
                }
            } else {
                val bookingResult = getBooking()
                if (bookingResult is Result.Success) {
                    val booking = createBookingRequest(getCurrentState(), bookingResult.value)
                    mutableNavigationEvents.emit(booking)
                } else {
                    Logger.error("Error creating booking")
                }
            }
        }
    }

    /**
     * A successful StationOptionsDetail main state gives a Booking with station id and type plus
     * route and vehicle from the current UI state; any other booking state becomes failure(Unit),
     * and a failed main state is returned unchanged.
     */
    private suspend fun getBooking() =
        withContext(ioDispatcher) {
            when (val mainState = getMainStateUseCase.getMainState()) {
                is Result.Success ->
                    when (val bookingState = mainState.value) {
                        is BookingState.StationOptionsDetail ->
                            ResultFactory.success(
                                Booking(
                                    id = bookingState.stationId,
                                    type = bookingState.stationType,
                                    from = getCurrentState().fromStation,
                                    to = getCurrentState().toStation,
                                    vehicle = getCurrentState().vehicle,
                                ),
                            )
                        else -> ResultFactory.failure(Unit)
                    }
                is Result.Failure -> mainState
            }
        }

    /**
     * Takes the use case's current value and turns it into a Result with toResult, so combine in
     * getScheduledBooking can treat it like the main state.
     */
    private suspend fun getBookingDates() =
        withContext(ioDispatcher) {
            getBookingDatesUseCase.getCurrentValue().toResult()
        }

    /**
     * id and type come from the booking, while route, vehicle and notes come from the passed
     * state, so edits made after getBooking read the state still reach the request.
     */
    private fun createBookingRequest(
        uiState: LogbookState,
        booking: Booking,
    ) = LogbookEvent.BookingRequest(
            id = booking.id,
            from = uiState.fromStation,
            to = uiState.toStation,
            vehicle = uiState.vehicle,
            type = booking.type,
            notes = uiState.notes,
        )

    /**
     * Same field sources as createBookingRequest, plus the start and end millis carried over from
     * the scheduled booking.
     */
    private fun createScheduledBookingRequest(
        uiState: LogbookState,
        booking: Booking,
    ) = LogbookEvent.ScheduledBookingRequest(
            id = booking.id,
            from = uiState.fromStation,
            to = uiState.toStation,
            vehicle = uiState.vehicle,
            type = booking.type,
            notes = uiState.notes,
            startDateInMillis = booking.startMillis,
            endDateInMillis = booking.endMillis,
        )

    /**
     * Snapshot of the state at call time; later updates are not seen by a caller holding the
     * returned value.
     */
    private fun getCurrentState() = uiState.value

    /**
     * Main state and dates are fetched one after the other, not in parallel, before being
     * combined.
     */
    private suspend fun getScheduledBooking() =
        withContext(ioDispatcher) {
            val booking = getMainStateUseCase.getMainState()
            val dates = getBookingDates()

            val combined =
                ResultFactory.combine(booking, dates) { bookingState, bookingDates ->
                    when (bookingState) {
                        is BookingState.StationOptionsDetail ->
                            Booking(
                                id = bookingState.stationId,
                                type = bookingState.stationType,
                                from = getCurrentState().fromStation,
                                to = getCurrentState().toStation,
                                vehicle = getCurrentState().vehicle,
                                startMillis = bookingDates.startDateInMillis,
                                endMillis = bookingDates.endDateInMillis,
                            )
                        else -> null
                    }
                }
            // A Failure from combine is returned as is, so the caller only checks for
            // Result.Success.
            when (combined) {
                is Result.Success -> {
                    // A main state without station details yields no booking
                    val scheduledBooking = combined.value
                    if (scheduledBooking == null) {
                        ResultFactory.failure(Unit)
                    } else {
                        ResultFactory.success(scheduledBooking)
                    }
                }
                is Result.Failure -> combined
            }
        }

    /**
     * Resolves to whether the value of the selected services counts as scheduled, using
     * isScheduled.
     */
    private suspend fun isScheduledTimingType() =
        withContext(ioDispatcher) {
            val serviceType = selectedUserServiceStreamUseCase.getServices()
            serviceType.value.isScheduled()
        }

    /**
     * Each setter copies the current state with one field changed and then logs the whole new
     * state at debug level.
     */
    private fun setLoading(isLoading: Boolean) {
        mutableState.update { uiState.value.copy(isLoading = isLoading) }
        Logger.debug(
            "Set new State: ${uiState.value}",
        )
    }

    private fun setErrorMessage(message: String) {
        mutableState.update { uiState.value.copy(errorMessage = message) }
        Logger.debug(
            "Set new State: ${uiState.value}",
        )
    }

    private fun setInfoMessage(message: String) {
        mutableState.update { uiState.value.copy(infoMessage = message) }
        Logger.debug(
            "Set new State: ${uiState.value}",
        )
    }

    /**
     * Launches its own coroutine and returns its Job; tracking and the Close event happen only
     * while isLoading is false, otherwise Unreachable.fail() is called.
     */
    private fun closeView() =
        viewModelScope.launch {
            if (!getCurrentState().isLoading) {
                tracker.track(ScreenWithPropertiesEvent("Trip Details"))
                mutableNavigationEvents.emit(LogbookEvent.Close)
            } else {
                Unreachable.fail()
            }
        }

    private fun setTitle(title: String) {
        mutableState.update { uiState.value.copy(title = title) }
        Logger.debug(
            "Set new State: ${uiState.value}",
        )
    }

    /**
     * Every action is handled in a new viewModelScope coroutine; Close and ConfirmForm start
     * further coroutines, so this one ends without waiting for their results.
     */
    fun handleEvent(event: LogbookAction) {
        viewModelScope.launch {
            // The change actions write their value as it stands: DestinationChanged goes to
            // fromStation, ReasonChanged to toStation, PartnerChanged to vehicle, and
            // PhysicalKeyChanged's isChecked goes to notes.
            when (event) {
                is LogbookAction.Close -> closeView()
                is LogbookAction.ConfirmForm -> formConfirmation()
                is LogbookAction.SetTitle -> setTitle(event.title)
                is LogbookAction.ShowError -> setErrorMessage(event.message)
                is LogbookAction.ShowInfo -> setInfoMessage(event.message)
                is LogbookAction.SetLoading -> setLoading(event.isLoading)
                is LogbookAction.DestinationChanged -> mutableState.update { it.copy(fromStation = event.text) }
                is LogbookAction.ReasonChanged -> mutableState.update { it.copy(toStation = event.text) }
                is LogbookAction.PartnerChanged -> mutableState.update { it.copy(vehicle = event.text) }
                is LogbookAction.PhysicalKeyChanged -> mutableState.update { it.copy(notes = event.isChecked) }
            }
        }
    }

    companion object
}

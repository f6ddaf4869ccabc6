/*
 * Turns the station agenda into the hour slots between two dates and exposes them as a state flow,
 * with back navigation sent as one-off effects. Init stores the date window and builds the slots,
 * and RetryClicked rebuilds them from that stored window. Every event is handled in a coroutine on
 * viewModelScope.
 */
package app.ixrotro.viewmodel

import agendaslots.AgendaSlotsDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ixrotro.model.TimeStationUiEffect
import app.ixrotro.model.TimeStationUiEvent
import app.ixrotro.model.TimeStationUiState
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import station.agenda.usecase.IxroTroFlowProvider

/** The hour slots of the day that the station agenda opened, cut from the agenda that it loaded. */
class TimeIxroTroViewModel(
    private val ixroTroFlowProvider: IxroTroFlowProvider,
    private val ixroTroSlotsDelegate: AgendaSlotsDelegate,
) : ViewModel() {

    private val state = MutableStateFlow<TimeStationUiState>(TimeStationUiState.Loading)
    val uiState: StateFlow<TimeStationUiState> = state

    private val effectFlow = MutableSharedFlow<TimeStationUiEffect>()
    val effects: SharedFlow<TimeStationUiEffect> = effectFlow

    /**
     * The last Init's window, kept so a retry rebuilds the same range; it stays null until the
     * first Init arrives.
     */
    private var window: TimeStationUiEvent.Init? = null

    fun onEvent(event: TimeStationUiEvent) {
        viewModelScope.launch {
            when (event) {
                is TimeStationUiEvent.Init -> {
                    window = event
                    publish(event)
                }
                // Before any Init there is no window, so a retry does nothing and the state stays
                // Loading.
                TimeStationUiEvent.RetryClicked -> window?.let { publish(it) }
                // The shared flow has no replay or buffer, so emit waits for the current
                // collectors, and with none collecting the effect is lost.
                TimeStationUiEvent.BackClicked -> effectFlow.emit(TimeStationUiEffect.NavigateBack)
            }
        }
    }

    private fun publish(window: TimeStationUiEvent.Init) {
        // Each bound becomes a Calendar in the device's default zone and locale, set to the given
        // instant.
        fun calendar(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }
        // A failed agenda read shows Error; otherwise the slots between the two calendars at hour
        // granularity become the Content.
        state.value = ixroTroFlowProvider.agendaFlow().fold(
            { TimeStationUiState.Error },
            { agenda ->
                TimeStationUiState.Content(
                    ixroTroSlotsDelegate.buildSlots(
                        agenda, calendar(window.minDateMillis), calendar(window.maxDateMillis), AgendaSlotsDelegate.Granularity.HOUR, 1,
                    ),
                )
            },
        )
    }
}

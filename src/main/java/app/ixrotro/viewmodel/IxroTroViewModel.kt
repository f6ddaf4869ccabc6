/*
 * Drives a station agenda screen. An Init event sets Loading, loads the station's agenda on the IO
 * dispatcher for a date window built from the user's reservation limits, then publishes day slots
 * or Error into uiState. Slot selection and back presses leave state alone and go out as one-off
 * effects on events. Each handled event runs in its own viewModelScope coroutine, so state changes
 * land in the order those coroutines reach them.
 */
package app.ixrotro.viewmodel

import station.agenda.model.StationAgenda as IxroTro
import station.agenda.model.StationAgendaError as IxroTroError
import agendaslots.AgendaSlotsDelegate
import app.agenda.state.AgendaItem
import app.agenda.state.IxroTroEffect as AgendaEffect
import app.agenda.state.IxroTroState as AgendaContent
import result.toEither
import station.agenda.usecase.IxroTroLoader
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import datetime.DateTimeProvider
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import auth.usecase.ServiceListUseCase

class IxroTroViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    initialState: AgendaContent,
    private val getIxroTroUseCase: IxroTroLoader,
    private val ixroTroSlotsDelegate: AgendaSlotsDelegate,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val dateTimeProvider: DateTimeProvider
) : ViewModel() {

    /**
     * Starts from the injected state and is only ever replaced whole through update. uiState
     * exposes it read-only.
     */
    private val state: MutableStateFlow<AgendaContent> = MutableStateFlow(initialState)
    val uiState: StateFlow<AgendaContent> = state.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the effect, and an
     * effect emitted while nothing collects is dropped.
     */
    private val eventFlow: MutableSharedFlow<AgendaEffect> =
        MutableSharedFlow()

    val events: SharedFlow<AgendaEffect>
        get() = eventFlow.asSharedFlow()

    /**
     * Read again on each access from the latest services value, converted from minutes to
     * milliseconds, with a null value giving 0. It takes maxReservationTimeInAdvance, so 1440
     * minutes becomes 86,400,000 ms.
     */
    private val minWindowMillis: Long
        get() = TimeUnit.MINUTES.toMillis(
            selectedUserServiceStreamUseCase.getServices().value?.maxReservationTimeInAdvance ?: 0
        )

    /**
     * Likewise taken from minReservationTimeInAdvance, so 30 minutes becomes 1,800,000 ms.
     */
    private val maxWindowMillis: Long
        get() = TimeUnit.MINUTES.toMillis(
            selectedUserServiceStreamUseCase.getServices().value?.minReservationTimeInAdvance ?: 0
        )

    private suspend fun fetchIxroTro(
        stationId: String,
        minDate: Date,
        maxDate: Date
    ): Either<IxroTroError, IxroTro> {
        return withContext(ioDispatcher) {
            getIxroTroUseCase.loadIxroTro(
                stationId,
                minDate,
                maxDate
            ).toEither()
        }
    }

    private suspend fun updateIxroTro(stationId: String) {
        state.update { AgendaContent.Loading }

        // The current time is read once, so both window ends are offset from the same instant.
        // With the values above, minDate is now plus 30 minutes and maxDate is now plus 1440
        // minutes; with no services, both equal now.
        val nowTime = dateTimeProvider.getCalendar().timeInMillis
        val minDate: Calendar = dateTimeProvider.getCalendar()
        minDate.timeInMillis = nowTime + maxWindowMillis;
        val maxDate: Calendar = dateTimeProvider.getCalendar()
        maxDate.timeInMillis = nowTime + minWindowMillis;
        val result = fetchIxroTro(
            stationId,
            minDate.time,
            maxDate.time
        )
        // The same Calendar objects used for the request are passed on, so the slots cover exactly
        // the requested window. Any Left becomes the generic Error state.
        when (result) {
            is Either.Right -> publishAgenda(stationId, result.value, minDate, maxDate)
            is Either.Left -> state.update { AgendaContent.Error }
        }
    }

    private fun publishAgenda(
        stationId: String,
        agenda: IxroTro,
        startDate: Calendar,
        endDate: Calendar
    ) {
        // Cuts the window into slots of one day each.
        val slots = ixroTroSlotsDelegate.buildSlots(
            agenda = agenda,
            startDate = startDate,
            endDate = endDate,
            granularity = AgendaSlotsDelegate.Granularity.DAY,
            daysToAggregate = 1
        )
        state.update {
            AgendaContent.AgendaContent(
                stationId = stationId,
                slots = slots
            )
        }
    }

    fun handleEvent(event: AgendaItem) {
        viewModelScope.launch {
            when (event) {
                is AgendaItem.SlotSelected ->
                    eventFlow.emit(
                        AgendaEffect.OpenSlot(
                            startSlot = event.startSlot,
                            endSlot = event.endSlot
                        )
                    )

                is AgendaItem.Init ->
                    updateIxroTro(event.stationId)

                AgendaItem.BackPressed ->
                    eventFlow.emit(AgendaEffect.Back)
            }
        }
    }
}

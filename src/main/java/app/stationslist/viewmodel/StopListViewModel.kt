/*
 * Shows the stops a rider can choose while planning a ride, and writes the chosen stop back into
 * the shared booking state. populateList reads the current main state, loads stops on the IO
 * dispatcher, removes the stops already set as pick-up or drop-off, sorts the rest by name and
 * stores them in mutableState. selectBeldeLin puts the chosen stop into the pick-up or drop-off
 * slot, depending on beldeLinListViewType, and then emits a navigate-back effect. Both paths read
 * the main state, and they only load stops or change the state when it is RidePlanning.
 */
package app.stationslist.viewmodel

import androidx.lifecycle.viewModelScope
import app.either.either
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import mobility.options.BeldeLinListEffect
import result.Result
import result.ResultFactory
import app.mobility.model.BeldeLin
import app.stationslist.model.BeldeLinListViewType
import app.stationslist.usecase.GetStopsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import station.agenda.mapping.toPair
import timber.log.Timber

class StopListViewModel(
    private val getStopsUseCase: GetStopsUseCase,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
    private val beldeLinListViewType: BeldeLinListViewType,
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
) : BeldeLinListViewModel<BeldeLin.Stop>() {
    /**
     * Keeps every stop whose id matches neither chosen stop: stops A, B, C with pick-up B and no
     * drop-off give A, C.
     */
    private fun excludeStops(
        stops: List<BeldeLin.Stop>,
        pickUpStopId: String?,
        dropOffStopId: String?,
    ) = stops.filter { it.id != pickUpStopId && it.id != dropOffStopId }

    // Fails with Unit when the current main state is not ride planning.
    private fun resolveMainState(): Result<Unit, BookingState.RidePlanning> =
        getMainStateStreamUseCase.getState().value.let {
            if (it is BookingState.RidePlanning) {
                ResultFactory.success(it)
            } else {
                ResultFactory.failure(Unit)
            }
        }

    private suspend fun loadStops() = withContext(dispatcherIO) {
        getStopsUseCase.execute()
    }

    private suspend fun setMainState(state: BookingState) = withContext(dispatcherIO) {
        setMainStateUseCase(state)
    }

    override fun populateList() {
        viewModelScope.launch(dispatcherIO) {
            either {
                // bind stops the block early, so when the state is not RidePlanning no stops are
                // loaded and the failure goes to onError.
                val bookingState = resolveMainState().bind()
                // A failed load also ends the block here, before any filtering.
                val stops = loadStops().bind()
                val filteredStops = excludeStops(
                    stops,
                    bookingState.pickUpStop?.id,
                    bookingState.dropOffStop?.id,
                )

                // This sorted list is the block's last value, so it becomes the success result.
                filteredStops.sortedBy { it.name }
            }.onError {
                // On failure the error is only logged and the list state stays as it was.
                Timber.e("error at getting stops: $this")
            }.onSuccess { mobilityOptions ->
                mutableState.update { it.copy(mobilityOptions = mobilityOptions) }
            }
        }
    }

    override fun selectBeldeLin(stop: BeldeLin.Stop) {
        viewModelScope.launch {
            resolveMainState().onSuccess {
                val newState = when (beldeLinListViewType) {
                    BeldeLinListViewType.PICK_UP_STOP -> {
                        it.copy(pickUpStop = stop.toPair())
                    }

                    BeldeLinListViewType.DROP_OFF_STOP -> {
                        it.copy(dropOffStop = stop.toPair())
                    }

                    else -> {
                        // Any other view type resets the booking to Idle.
                        BookingState.Idle
                    }
                }
                setMainState(newState)
            }
            // Emitted whatever the main state was, so the screen closes even when nothing was
            // saved.
            eventChannel.emit(BeldeLinListEffect.NavigateBack)
        }
    }
}

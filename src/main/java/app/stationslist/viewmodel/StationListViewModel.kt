/*
 * Loads stations on the IO dispatcher, sorts them by name and stores them as the list's options in
 * the base class state, leaving the state unchanged when loading fails. Selecting a station first
 * passes its identifiers and coordinates to the main-state use case as a station-detail booking
 * state, and only then emits a navigate-back effect.
 */
package app.stationslist.viewmodel

import androidx.lifecycle.viewModelScope
import result.Result
import app.mainstate2.UpdateMainStateUseCase as SetMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.model.BeldeLin
import app.stations.domain.GetStationsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import mobility.options.BeldeLinListEffect

class StationListViewModel(
    private val getStationsUseCase: GetStationsUseCase,
    private val setMainStateUseCase: SetMainStateUseCase,
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
) : BeldeLinListViewModel<BeldeLin.Station>() {

    override fun populateList() {
        viewModelScope.launch(dispatcherIO) {
            when (val result = getStationsUseCase.execute()) {
                is Result.Success -> {
                    // sortedWith is stable, so stations with equal names keep the order the use
                    // case returned them in.
                    mutableState.update { it.copy(mobilityOptions = result.value.sortedWith(StationComparator())) }
                }

                is Result.Failure -> tq0.a_2.a.c("error at getting stations: ${result.error}")
            }
        }
    }

    override fun selectBeldeLin(station: BeldeLin.Station) {
        viewModelScope.launch {
            setMainStateUseCase(
                BookingState.StationOptionsDetail(
                    stationOptionsId = station.stationOptionsId,
                    stationType = station.stationType,
                    stationId = station.stationId,
                    latitude = station.latitude,
                    longitude = station.longitude,
                )
            )

            // The shared flow has no replay, so this effect reaches only collectors that are
            // subscribed at this moment.
            eventChannel.emit(BeldeLinListEffect.NavigateBack)
        }
    }

    private class StationComparator : Comparator<BeldeLin.Station> {
        /**
         * Two stations with equal names compare as 0.
         */
        override fun compare(first: BeldeLin.Station, second: BeldeLin.Station): Int {
            return when {
                else -> compareValues(first.name, second.name)
            }
        }
    }
}

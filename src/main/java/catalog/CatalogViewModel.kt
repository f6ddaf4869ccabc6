/*
 * Turns catalog screen events into state updates and one-off navigation actions. Loading first
 * reads the current booking dates, then fetches catalog items for those dates and a station, and
 * maps each item to a display model with a formatted price; a failure in either step sets a
 * failure state. UI state lives in a StateFlow seeded from the constructor, while actions go out
 * through a shared flow that callers get from observeEffects.
 */
package catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dorvilix.ChargingHistoryUseCase
import app.mainstate2.GetCurrentValueUseCase
import app.mobility.booking.BookingDates
import booking.catalog.BookingAction
import booking.catalog.CatalogEvent
import booking.catalog.CatalogState
import catalog.ui.CatalogItemUiModel
import formatting.CurrencyFormatter
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Result
import result.toResult
import vehicle.catalog.CatalogItem
import vehicle.catalog.CatalogSelection

class CatalogViewModel(
    initialState: CatalogState,
    private val getBookingDatesUseCase: GetCurrentValueUseCase,
    private val getCatalogUseCase: ChargingHistoryUseCase,
    private val currencyFormatter: CurrencyFormatter
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(initialState)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Has no replay or buffer, so an action emitted while nobody collects is dropped rather than
     * queued; collectors must subscribe before events arrive.
     */
    private val effects = MutableSharedFlow<BookingAction>()

    fun observeEffects(): SharedFlow<BookingAction> {
        return effects.asSharedFlow()
    }

    fun handleEvent(event: CatalogEvent) {
        // Emitting suspends, so each event is handled in its own coroutine tied to the view
        // model's lifetime.
        viewModelScope.launch {
            when (event) {
                is CatalogEvent.LoadCatalogRequested -> {
                    updateCatalog(stationId = event.stationId)
                }

                CatalogEvent.Retry -> {
                    effects.emit(BookingAction.Dismissed)
                }

                is CatalogEvent.OnCatalogItemTapped -> {
                    effects.emit(
                        BookingAction.NavigateToVelvaTo(
                            event.vehicleGroupId, event.model
                        )
                    )
                }
            }
        }
    }

    private fun updateCatalog(stationId: String) {
        viewModelScope.launch {
            // The catalog is fetched only if reading the booking dates succeeds; a dates error
            // skips the fetch and goes straight to onFailure.
            fetchBookingDates().flatMapSuccess { bookingDates ->
                fetchCatalog(bookingDates.startDate, bookingDates.endDate, stationId)
            }.fold(
                onSuccess = { catalog ->

                    if (catalog.isNotEmpty()) {
                        // Replaces the whole state and discards any previous list, e.g. three
                        // fetched items become a Success holding three display models.
                        mutableUiState.update {
                            CatalogState.Success(catalog.map { it.toCatalogItem() })
                        }
                    } else {
                        mutableUiState.update {
                            CatalogState.Success(emptyList())
                        }
                    }
                },
                onFailure = { error ->
                    mutableUiState.update {
                        // The error value is not kept, so the screen cannot tell which step
                        // failed.
                        CatalogState.Failure
                    }
                }
            )
        }
    }

    private fun fetchBookingDates(): Result<CatalogSelection, BookingDates> {
        return getBookingDatesUseCase.getCurrentValue().toResult()
    }

    private suspend fun fetchCatalog(
        startTrip: Date, endTrip: Date, stationId: String
    ): Result<CatalogSelection, List<CatalogItem>> {
        return getCatalogUseCase.fetchSessions(startTrip, endTrip, stationId)
    }

    /**
     * The price combines the VAT-inclusive amount with its currency through the injected
     * formatter.
     */
    private fun CatalogItem.toCatalogItem(): CatalogItemUiModel {
        return CatalogItemUiModel(
            id = this.id,
            photoUrl = this.vehicleGroup.photoUrl,
            name = this.vehicleGroup.name,
            price = currencyFormatter.format(
                this.estimatedPrice.priceWithVat, this.estimatedPrice.currency
            )
        )
    }
}

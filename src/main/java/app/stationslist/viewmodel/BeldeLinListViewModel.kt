package app.stationslist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mobility.model.BeldeLin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mobility.options.getDefault
import mobility.options.BeldeLinListAction
import mobility.options.BeldeLinListEffect
import mobility.options.BeldeLinListUiState

/**
 * BeldeLinListViewModel is an abstract base ViewModel that manages the state of a mobility option list within
 * a UI. It defines the behavior and properties required for displaying and interacting with a list of mobility options.
 *
 * ## Usage Notes
 * Create or use a subclass of BeldeLinListViewModel to manage the state of a specific mobility option list
 * feature within your application.
 *
 */


abstract class BeldeLinListViewModel<T: BeldeLin>(
    initialState: BeldeLinListUiState = getDefault()
) : ViewModel() {

    /**
     * Subclasses write through this flow. Observers only get the read-only `state` view below.
     */
    protected val mutableState = MutableStateFlow(initialState)
    val state : StateFlow<BeldeLinListUiState> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, `emit` suspends until collectors take the effect. An effect
     * emitted while nothing is collecting is lost.
     */
    protected val eventChannel = MutableSharedFlow<BeldeLinListEffect>()
    val events = eventChannel.asSharedFlow()

    abstract fun populateList()
    abstract fun selectBeldeLin(beldeLin: T)

    fun handleEvent(event: BeldeLinListAction) {
        when (event) {
            is BeldeLinListAction.BeldeLinSelected -> {
                val option = event.beldeLin
                // A selection without an option is ignored, and the state is left unchanged.
                if (option != null) {
                    selectBeldeLin(option as T) // Store selected option
                }
            }
            // Cancel reloads the list rather than clearing it.
            BeldeLinListAction.Cancel -> {
                populateList()
            }
            // `emit` suspends, so it has to run inside a coroutine tied to this ViewModel.
            BeldeLinListAction.Dismiss -> viewModelScope.launch {
                eventChannel.emit(BeldeLinListEffect.NavigateBack)
            }

            // `update` retries its lambda if the state changes at the same time, so no concurrent
            // write is lost.
            BeldeLinListAction.Retry -> mutableState.update {
                it.copy(
                    searchText = ""
                )
            }

            is BeldeLinListAction.SearchTextChanged -> mutableState.update {
                it.copy(
                    searchText = event.searchText
                )
            }
        }
    }

}

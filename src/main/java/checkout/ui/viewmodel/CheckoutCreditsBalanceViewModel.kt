/*
 * Holds the credits balance screen state as a StateFlow and sends one-time CheckoutIntent events
 * through a SharedFlow. Every input arrives through handleEvent, which starts a coroutine for each
 * intent. Apply records a button tap and then emits Dismiss. Cancel sets Loading, asks
 * CurrentServiceFetcher for the balance, and then sets either CreditsLoaded or Failed.
 */
package checkout.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events.ButtonTapEvent
import checkout.domain.usecase.CurrentServiceFetcher
import seat.checkout.state.CheckoutIntent
import seat.checkout.state.CreditsState
import seat.checkout.state.VoucherIntent
import formatting.DateFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Result
import tracking.Tracker

class CreditsBalanceViewModel(
    private val getCreditsBalanceUseCase: CurrentServiceFetcher,
    private val dateFormatter: DateFormatter,
    private val tracker: Tracker,
    initialState: CreditsState = CreditsState.credits
) : ViewModel() {
    //region State
    private val mutableState: MutableStateFlow<CreditsState> = MutableStateFlow(initialState)
    val state: StateFlow<CreditsState> = mutableState.asStateFlow()
    //endregion

    //region Events
    private val mutableEvents: MutableSharedFlow<CheckoutIntent> = MutableSharedFlow()
    /**
     * The flow is created without replay, so an event emitted while nothing is collecting is lost.
     */
    val events: SharedFlow<CheckoutIntent>
        get() = mutableEvents.asSharedFlow()
    //endregion

    private fun buyPackCredits() {
        viewModelScope.launch {
            // Tracking runs first in the same coroutine, so the tap is recorded even if the
            // Dismiss emission suspends.
            tracker.track(ButtonTapEvent(screen = "Wallet", button = "Add Credits Button"))
            mutableEvents.emit(CheckoutIntent.Dismiss)
        }
    }

    private fun updateCreditsBalance() {
        viewModelScope.launch {
            // Loading is published before the suspending fetch, so collectors see it while the
            // call is in flight. A second Cancel during the fetch starts another fetch, and
            // whichever finishes last wins.
            mutableState.update { CreditsState.Loading }
            getCreditsBalanceUseCase.fetchCurrentService().let { result ->
                when(result) {
                    is Result.Success -> {
                        val creditsBalance = result.value
                        mutableState.update {
                            CreditsState.CreditsLoaded(
                                amount = creditsBalance.amount,
                                expirationDate = creditsBalance.expirationDate?.let { dateFormatter.formatDate(it) },
                                areCreditsAboutToExpire = creditsBalance.areCreditsAboutToExpire
                            )
                        }
                    }
                    is Result.Failure -> mutableState.update { CreditsState.Failed }
                }
            }
        }
    }

    /**
     * Both branches start their own coroutine, so this outer launch finishes at once and does not
     * wait for the fetch or the emission.
     */
    fun handleEvent(event: VoucherIntent) {
        viewModelScope.launch {
            when(event) {
                VoucherIntent.Apply -> buyPackCredits()
                VoucherIntent.Cancel -> updateCreditsBalance()
            }
        }
    }

    companion object
}

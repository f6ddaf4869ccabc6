/*
 * Holds the basket voucher screen state and turns UI events into use case calls and tracking
 * events. Every event enters through handleEvent and runs in a coroutine in viewModelScope.
 * Remove, replace and restore set isLoading, call their use case, refresh the basket through
 * updateBasket only on success, clear isLoading, and emit one tracking event on failure. All
 * handlers share one MutableStateFlow read through currentState. updateBasket depends on
 * currentBasketUuid, which only the initial state or the basket stream subscription sets.
 */
package basket.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.state.BasketTrackingEvent
import app.basket.state.BasketVouchersEvent
import app.basket.state.BasketVouchersUiState
import domain.basket.BasketError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toUiModels
import result.Result
import usecase.GetBasketStreamUseCase
import usecase.ValidUserVouchersUseCase as GetValidUserVouchersUseCase
import usecase.RemoveVoucherFromBasketUseCase
import usecase.ReplaceVoucherInBasketUseCase
import usecase.UpdateBasketUseCase
import voucher.VoucherUiModel

/**
 * With the default constructor arguments, the view model starts from
 * BasketVouchersUiState.initial() and subscribes to basket changes as soon as it is created.
 */
class BasketVouchersViewModel(
    private val getValidUserVouchersUseCase: GetValidUserVouchersUseCase,
    private val getBasketStreamUseCase: GetBasketStreamUseCase,
    private val replaceVoucherInBasketUseCase: ReplaceVoucherInBasketUseCase,
    private val removeVoucherFromBasketUseCase: RemoveVoucherFromBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    initialState: BasketVouchersUiState = BasketVouchersUiState.initial(),
    initialEvent: BasketVouchersEvent? = BasketVouchersEvent.SubscribeToBasketChanges
) : ViewModel() {


    /**
     * Every write goes through update, which applies each change atomically against the latest
     * value.
     */
    private val mutableState = MutableStateFlow(initialState)
    val uiState: StateFlow<BasketVouchersUiState> = mutableState.asStateFlow()


    /**
     * With no replay and no buffer, emit suspends until collectors take the event, and an event
     * emitted while nothing collects is lost.
     */
    private val navigationChannel = MutableSharedFlow<BasketTrackingEvent>()
    val navigation: SharedFlow<BasketTrackingEvent>
        get() = navigationChannel.asSharedFlow()

    /**
     * This is a snapshot of the state at the moment of reading, so two reads inside one coroutine
     * can differ if another handler updated the state in between.
     */
    private val currentState: BasketVouchersUiState
        get() = uiState.value

    init {
        // Passing null skips the startup event.
        initialEvent?.let { handleEvent(it) }
    }

    // Events are dispatched from a coroutine in the view model scope
    fun handleEvent(event: BasketVouchersEvent) {
        // Each event gets its own coroutine, so handleEvent returns at once and several events can
        // be in flight together.
        viewModelScope.launch {
            when (event) {
                is BasketVouchersEvent.RemoveVoucher -> removeVoucherFromBasket()
                is BasketVouchersEvent.ReplaceVoucher -> replaceVoucherToBasket(event.voucher)
                BasketVouchersEvent.ToggleEmptyState -> toggleEmptyState()
                BasketVouchersEvent.RestoreBasketState -> restoreBasketState()
                BasketVouchersEvent.LoadUserVouchers -> getUserVouchers()
                BasketVouchersEvent.SubscribeToBasketChanges -> subscribeToBasketChanges()
                BasketVouchersEvent.GoBack -> goBack()
                BasketVouchersEvent.AddNewVoucher -> navigateToAddNewVoucher()
            }
        }
    }


    private fun toggleEmptyState() {
        // This flips the flag without looking at the voucher list; the next successful
        // getUserVouchers sets it again from the list size.
        mutableState.update { it.copy(isEmpty = !it.isEmpty) }
    }

    private fun navigateToAddNewVoucher() {
        viewModelScope.launch {
            navigationChannel.emit(BasketTrackingEvent.TrackPaymentFailed)
        }
    }

    private fun removeVoucherFromBasket() {
        viewModelScope.launch {
            val basketUuid = currentState.currentBasketUuid
            // When no voucher code is selected, the coroutine ends before isLoading is set, so
            // nothing changes.
            val selectedVoucherCode = currentState.selectedVoucherCode.ifEmpty { return@launch }
            mutableState.update { it.copy(isLoading = true) }
            // On success the result is overwritten by the basket refresh, so a failure from either
            // step reaches the error branch below.
            var basketResult =
                removeVoucherFromBasketUseCase(basketUuid, selectedVoucherCode)
            if (basketResult is Result.Success) {
                basketResult = updateBasket()
            }
            // isLoading is cleared on both outcomes before any event is emitted.
            mutableState.update { it.copy(isLoading = false) }

            if (basketResult is Result.Failure) {
                val error = basketResult.error
                // Only BasketClosed has its own event; every other error becomes TrackTermsViewed.
                val event = if (error == BasketError.BasketClosed) {
                    BasketTrackingEvent.TrackBasketClosed
                } else {
                    BasketTrackingEvent.TrackTermsViewed
                }
                navigationChannel.emit(event)
            }
        }
    }

    private fun replaceVoucherToBasket(voucher: VoucherUiModel) {
        viewModelScope.launch {
            val basketUuid = currentState.selectedVoucher?.code ?: ""
            // Tapping the voucher whose code matches the selected voucher does nothing, so no
            // loading state or use case call happens.
            if (basketUuid == voucher.code) {
                return@launch
            }
            mutableState.update { it.copy(isLoading = true) }
            // Replacement is keyed by the voucher id, while the early-return check above compares
            // codes.
            var updatedItem = replaceVoucherInBasketUseCase(voucher.id)
            if (updatedItem is Result.Success) {
                updatedItem = updateBasket()
            }

            mutableState.update { it.copy(isLoading = false) }

            if (updatedItem is Result.Failure) {
                val err = updatedItem.error
                // Each listed error maps to one tracking event; for example, VoucherInvalid emits
                // TrackVoucherTapped, and any unlisted error falls to TrackTermsViewed.
                val ev = when (err) {
                    BasketError.CheckoutFailed -> BasketTrackingEvent.TrackCheckoutTapped
                    BasketError.PassNotAllowed -> BasketTrackingEvent.TrackPassAdded
                    BasketError.PackNotAllowed -> BasketTrackingEvent.TrackPackAdded
                    BasketError.VoucherInvalid -> BasketTrackingEvent.TrackVoucherTapped
                    BasketError.VoucherNotApplicable -> BasketTrackingEvent.TrackVoucherApplied
                    BasketError.VoucherNotRemovable -> BasketTrackingEvent.TrackRemoveTapped
                    BasketError.BasketClosed -> BasketTrackingEvent.TrackBasketClosed
                    BasketError.BasketNotOpen -> BasketTrackingEvent.TrackBasketOpened
                    else -> BasketTrackingEvent.TrackTermsViewed
                }
                navigationChannel.emit(ev)
            }
        }
    }

    private fun restoreBasketState() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(isLoading = true)
            }
            // Only refreshes the basket; any failure emits TrackTermsViewed.
            val updatedItem = updateBasket()
            mutableState.update { it.copy(isLoading = false) }
            if (updatedItem is Result.Failure) {
                val err = updatedItem.error
                navigationChannel.emit(BasketTrackingEvent.TrackTermsViewed)
            }
        }
    }


    private fun subscribeToBasketChanges() {
        viewModelScope.launch {
            // collect suspends for as long as the stream runs, so this coroutine lives until
            // viewModelScope is cancelled, and each further SubscribeToBasketChanges event adds
            // another collector.
            getBasketStreamUseCase().collect { basket ->
                mutableState.update {

                    // A missing id or voucher code is stored as an empty string instead of null.
                    val basketId = basket.id.orEmpty()
                    val voucherCode = basket.voucherCode ?: ""
                    // The voucher list is rebuilt by withSelectedVoucher from the basket's voucher
                    // code, so the selection follows the basket.
                    it.copy(
                        currentBasketUuid = basketId,
                        selectedPayment = basket.payment,
                        vouchers = currentState.withSelectedVoucher(
                            voucherCode
                        )
                    )
                }
            }
        }
    }

    private suspend fun updateBasket(): Result<BasketError, Unit> {
        // Reads the basket id when called, so it uses whatever the stream last wrote.
        return updateBasketUseCase(currentState.currentBasketUuid)
    }

    private fun getUserVouchers() {
        viewModelScope.launch {
            val userVouchersResult = getValidUserVouchersUseCase()
            // Maps domain vouchers to UI models, and a failure passes through unchanged.
            val mappedResult: Result<*, List<VoucherUiModel>> = when (userVouchersResult) {
                is Result.Success -> Result.Success(userVouchersResult.value.toUiModels())
                is Result.Failure -> userVouchersResult
            }

            // Marks the voucher that is currently applied to the basket
            val voucherResult: Result<*, List<VoucherUiModel>> = when (mappedResult) {
                is Result.Success -> {
                    // With selected code "A" and vouchers A and B, A becomes selected and B is
                    // explicitly unselected, which clears any stale flags.
                    val selectedCode = currentState.selectedVoucher?.code
                    Result.Success(
                        mappedResult.value.map {
                            if (it.code == selectedCode) it.copy(
                                isSelected = true
                            ) else it.copy(isSelected = false)
                        }
                    )
                }
                is Result.Failure -> mappedResult
            }

            if (voucherResult is Result.Success) {
                val vouchers = voucherResult.value
                // On success the list is replaced, isEmpty is true only for an empty list, and any
                // earlier error flag is cleared.
                mutableState.update { it.copy(vouchers = vouchers, isEmpty = vouchers.isEmpty(), hasError = false) }
            } else if (voucherResult is Result.Failure) {
                val err = voucherResult.error
                // On failure the previous voucher list stays and only hasError is set.
                mutableState.update { it.copy(hasError = true) }
            }
        }
    }

    private fun goBack() {
        viewModelScope.launch {
            // Leaving the screen is reported as a TrackPaymentStarted event for the collector of
            // navigation.
            navigationChannel.emit(BasketTrackingEvent.TrackPaymentStarted)
        }
    }
}

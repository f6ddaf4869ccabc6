/*
 * Drives the basket screen: each selection event passed to handleEvent runs in its own coroutine
 * on viewModelScope. Results leave in two ways: as changes to one MutableStateFlow of
 * BasketUiState, or as one-off BasketEvent effects on a shared flow. Building a basket chains
 * three steps (create, add an item, update) inside an either block, so the first failure stops the
 * chain. The basket stream subscription writes the basketId, voucher code and product type into
 * state. Confirmation later reads that basketId, so it acts on whichever basket the stream last
 * reported.
 */
package basket.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.state.BasketEvent
import app.basket.state.BasketEvent.BasketNewVoucherApplied
import app.basket.state.BasketEvent.ClickBack
import app.basket.state.BasketEvent.ClickCheckout
import app.basket.state.BasketEvent.ClickClearBasket
import app.basket.state.BasketEvent.ClickContinueShopping
import app.basket.state.BasketEvent.ClickDismiss
import app.basket.state.BasketEvent.ClickEditBasket
import app.basket.state.BasketEvent.ClickPayment
import app.basket.state.BasketEvent.ClickRemove
import app.basket.state.BasketEvent.ClickRetry
import app.basket.state.BasketEvent.ClickTermsAccepted
import app.basket.state.BasketEvent.ClickVoucherRemove
import app.basket.state.BasketProductType
import app.basket.state.BasketProductType.PACK
import app.basket.state.BasketProductType.PASS
import app.basket.state.BasketSelectionEvent
import app.basket.state.BasketSelectionEvent.OnBackPressed
import app.basket.state.BasketSelectionEvent.OnContinue
import app.basket.state.BasketSelectionEvent.OnDismiss
import app.basket.state.BasketSelectionEvent.OnPackSelected
import app.basket.state.BasketSelectionEvent.OnPassSelected
import app.basket.state.BasketSelectionEvent.OnRetry
import app.basket.state.BasketUiState
import app.either.either
import domain.basket.BasketError.ContinueShoppingError
import domain.basket.BasketError.EditBasketError
import domain.basket.BasketError.PaymentError
import domain.basket.BasketError.RemoveItemError
import domain.basket.BasketError.ShoppingIncompleteError
import domain.basket.BasketError.TermsNotAcceptedError
import app.basket.model.BasketItem
import app.basket.model.BasketItemKind.DiscountedProductLine
import app.basket.model.BasketItemKind.ProductLine
import usecase.AddPackToBasketUseCase
import usecase.AddPassToBasketUseCase
import usecase.ConfirmBasketPurchaseUseCase
import usecase.CreateBasketUseCase
import usecase.GetBasketStreamUseCase
import usecase.UpdateBasketUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Result
import result.Result.Failure
import result.Result.Success

/**
 * allowedToPurchaseWithVouchers only decides whether vouchers are shown after a pass is added;
 * initialState and initialEvent set the starting screen state and the first event handled.
 */
class BasketViewModel(
    private val allowedToPurchaseWithVouchers: Boolean,
    private val getBasketStreamUseCase: GetBasketStreamUseCase,
    private val createBasketUseCase: CreateBasketUseCase,
    private val addPassToBasketUseCase: AddPassToBasketUseCase,
    private val addPackToBasketUseCase: AddPackToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val confirmBasketPurchaseUseCase: ConfirmBasketPurchaseUseCase,
    initialState: BasketUiState = BasketUiState.EMPTY,
    initialEvent: BasketSelectionEvent? = OnContinue
) : ViewModel() {
    /**
     * Every change goes through update, which applies each copy against the latest value, so
     * racing coroutines do not overwrite each other's fields.
     */
    private val stateFlow = MutableStateFlow(initialState)
    private val state = stateFlow.asStateFlow()
    /**
     * This MutableSharedFlow has no replay and no buffer, so emit waits for current collectors,
     * and an effect emitted while nothing collects is dropped.
     */
    private val effects = MutableSharedFlow<BasketEvent>()

    /**
     * Returns the one-off effects, not the screen state; stateFlowOut exposes the state.
     */
    fun observeState(): SharedFlow<BasketEvent> = effects.asSharedFlow()
    fun stateFlowOut(): StateFlow<BasketUiState> = state

    /**
     * Runs during construction, so with the default OnContinue the stream subscription starts at
     * once; passing null skips it.
     */
    init {
        initialEvent?.let { handleEvent(it) }
    }

    /**
     * Every event gets its own coroutine, and most handlers launch again, so handlers can overlap
     * and may finish in a different order than they were called.
     */
    fun handleEvent(event: BasketSelectionEvent) {
        viewModelScope.launch {
            when (event) {
                is OnPassSelected -> createBasketAndAddPass(event.passId)
                is OnPackSelected -> createBasketAndAddPack(event.packId)
                OnContinue -> subscribeToBasketStream()
                OnDismiss -> goBack()
                OnBackPressed -> closeView()
                OnRetry -> confirmBasket()
            }
        }
    }

    private fun closeView() = viewModelScope.launch {
        effects.emit(ClickRetry)
    }

    /**
     * isLoading is set before the call and cleared before the result is mapped, on success and
     * failure alike.
     */
    private fun confirmBasket() = viewModelScope.launch {
        stateFlow.update { it.copy(isLoading = true) }
        val result = confirmBasketPurchaseUseCase.execute(currentState().basketId)
        stateFlow.update { it.copy(isLoading = false) }
        when (result) {
            is Success -> effects.emit(
                when {
                    // The pass flag is checked first, so ClickBack wins if both flags are set; if
                    // neither is set, error throws IllegalStateException in this coroutine and no
                    // effect is emitted.
                    currentState().isPassInBasket -> ClickBack
                    !currentState().isPackInBasket -> error("Basket has to contain a pass or a pack to be confirmed")
                    else -> ClickVoucherRemove
                }
            )
            is Failure -> effects.emit(
                when (result.error) {
                    // Each known error maps to one effect, with two errors sharing
                    // ClickContinueShopping; any other error falls through to ClickClearBasket.
                    ContinueShoppingError,
                    ShoppingIncompleteError -> ClickContinueShopping
                    RemoveItemError -> ClickRemove
                    EditBasketError -> ClickEditBasket
                    PaymentError -> ClickPayment
                    TermsNotAcceptedError -> ClickTermsAccepted
                    else -> ClickClearBasket
                }
            )
        }
    }

    private suspend fun createBasket() = createBasketUseCase.execute()

    private fun createBasketAndAddPack(packId: String) = viewModelScope.launch {
        stateFlow.update { it.copy(isLoading = true) }
        // bind returns the success value or ends the block with that failure; for example, if
        // creation fails, neither addPackToBasket nor updateBasket runs, and result is the
        // creation Failure.
        val result = either {
            val basketId = createBasket().bind()
            addPackToBasket(basketId, packId).bind()
            updateBasket(basketId).bind()
        }
        // Only a failure produces an effect (ClickCheckout); on success, this method changes
        // nothing but isLoading.
        stateFlow.update { it.copy(isLoading = false) }
        when (result) {
            is Failure -> effects.emit(ClickCheckout)
            else -> Unit
        }
    }

    /**
     * Same chain as createBasketAndAddPack but with the pass use case; on success it also shows
     * vouchers when the constructor flag allows.
     */
    private fun createBasketAndAddPass(passId: String) = viewModelScope.launch {
        stateFlow.update { it.copy(isLoading = true) }
        val result = either {
            val basketId = createBasket().bind()
            addPassToBasket(basketId, passId).bind()
            updateBasket(basketId).bind()
        }
        stateFlow.update { it.copy(isLoading = false) }
        when (result) {
            is Failure -> {
                effects.emit(ClickCheckout)
            }
            else -> {
                if (allowedToPurchaseWithVouchers) {
                    showVouchers()
                }
            }
        }
    }

    private fun currentState() = state.value

    /**
     * DiscountedProductLine maps to PASS and ProductLine to PACK; any other kind clears the
     * product type in state to null.
     */
    private fun BasketItem.toItemType(): BasketProductType? = when (kind) {
        is DiscountedProductLine -> PASS
        is ProductLine -> PACK
        else -> null
    }

    private fun goBack() = viewModelScope.launch {
        effects.emit(ClickDismiss)
    }

    private fun notifyVoucherApplied(appliedVoucher: String) = viewModelScope.launch {
        effects.emit(BasketNewVoucherApplied(appliedVoucher))
    }

    /**
     * No code in this class sets areVoucherVisible back to false.
     */
    private fun showVouchers() = viewModelScope.launch {
        stateFlow.update { it.copy(areVoucherVisible = true) }
    }

    /**
     * The collector lives as long as viewModelScope, and each OnContinue starts another one.
     */
    private fun subscribeToBasketStream() {
        viewModelScope.launch {
            getBasketStreamUseCase.execute().collect {
                val voucher = it.voucherCode.orEmpty()
                // Notifies only when a new voucher appears on the basket already in state.
                // Example: with basket b in state and an empty applied code, an item for b with
                // code X emits BasketNewVoucherApplied(X), and a second item with X emits nothing.
                // The check reads state before the update below, so it compares against the
                // previous code.
                if (it.basketId == currentState().basketId && voucher.isNotEmpty() && currentState().appliedVoucherCode != voucher) {
                    notifyVoucherApplied(voucher)
                }
                // All three fields are overwritten for each item; orEmpty stores a null
                // voucherCode as an empty code.
                stateFlow.update { state ->
                    state.copy(
                        basketId = it.basketId,
                        appliedVoucherCode = voucher,
                        productTypeInBasket = it.toItemType()
                    )
                }
            }
        }
    }

    /**
     * The success payload is replaced by Unit and a Failure is returned unchanged, so bind in the
     * creation chains sees only the outcome.
     */
    private suspend fun updateBasket(basketId: String) =
        when (val result = updateBasketUseCase.execute(basketId)) {
            is Success -> Success(Unit)
            is Failure -> result
        }

    /**
     * Returns the use case Result unchanged, for bind in createBasketAndAddPack.
     */
    private suspend fun addPackToBasket(basketId: String, packId: String) =
        addPackToBasketUseCase.execute(basketId, packId)

    private suspend fun addPassToBasket(basketId: String, passId: String) =
        addPassToBasketUseCase.execute(basketId, passId)
}

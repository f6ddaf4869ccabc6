/*
 * Builds the pass sheet's terms-of-use state from discounted product lines in the basket stream.
 * Construction with a non-null initial event goes through handleEvent, and only the idle effect
 * starts collecting the basket stream in viewModelScope. For each discounted item it reads the
 * service terms from the provider and combines them with the item's renewable flag and deposit
 * into per-section flags, an overall flag, the terms text and a deposit release period in days.
 * Other item kinds leave the state unchanged.
 */
package basket.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetBasketStreamUseCase
import app.basket.model.BasketItemKind
import app.basket.state.BasketPassSheetEffect
import app.basket.state.BasketPassTermsOfUseUiState
import formatting.DepositFormatter
import app.pass.format.TermsOfUseProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for pass terms-of-use content.
 */
class BasketPassTermsOfUseViewModel(
    private val basketStreamUseCase: GetBasketStreamUseCase,
    private val passTermsOfUseByServiceFormatter: TermsOfUseProvider,
    private val depositFormatter: DepositFormatter,
    initialState: BasketPassTermsOfUseUiState = BasketPassTermsOfUseUiState.EMPTY,
    initialEvent: BasketPassSheetEffect? = BasketPassSheetEffect.PassSheetIdle,
) : ViewModel() {

    private val mutableState = MutableStateFlow(initialState)
    val stateFlow: StateFlow<BasketPassTermsOfUseUiState> = mutableState.asStateFlow()

    init {
        if (initialEvent != null) {
            // A null initial event means no collection until handleEvent is called with the idle
            // effect.
            handleEvent(initialEvent)
        }
    }

    fun handleEvent(event: BasketPassSheetEffect) {
        viewModelScope.launch {
            when (event) {
                // Each idle effect starts another collector on the same state; other effects do
                // nothing.
                BasketPassSheetEffect.PassSheetIdle -> subscribeToBasketStream()
                else -> Unit
            }
        }
    }

    private fun subscribeToBasketStream() {
        viewModelScope.launch {
            basketStreamUseCase().collect { basketItem ->
                val product = basketItem.kind as? BasketItemKind.DiscountedProductLine ?: return@collect
                // Service terms are read again on every emission, so they are not fixed at
                // construction.
                val serviceTerms = passTermsOfUseByServiceFormatter.getTermsOfUse()
                mutableState.update {
                    // The overall flag is the OR of the three section flags. Example: empty
                    // service terms, renewable false and a non-null deposit give hasTermsOfUse
                    // true with only hasDepositTermsOfUse set. The deposit release days are
                    // formatted from the hours even when the deposit is null.
                    it.copy(
                        hasTermsOfUse = serviceTerms.isNotEmpty()
                            || product.renewable
                            || product.deposit != null,
                        hasServiceTermsOfUse = serviceTerms.isNotEmpty(),
                        hasRenewableTermsOfUse = product.renewable,
                        hasDepositTermsOfUse = product.deposit != null,
                        serviceTermsOfUse = serviceTerms,
                        depositReleaseInDays = depositFormatter.formatDays(product.depositReleaseHours)
                    )
                }
            }
        }
    }
}

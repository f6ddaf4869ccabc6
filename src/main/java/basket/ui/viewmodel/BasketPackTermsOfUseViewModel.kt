/*
 * Derives a single flag from the basket stream that says whether pack terms of use should be
 * shown, and exposes it as read-only UI state. Construction with a non-null initial event routes
 * through handleEvent, which starts a long-lived collection of the basket stream in viewModelScope
 * for the idle effect only. Every emitted item rewrites the flag, so the last item collected
 * decides it.
 */
package basket.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetBasketStreamUseCase
import app.basket.model.BasketItemKind
import app.basket.state.BasketEffect
import app.basket.state.BasketPackTermsOfUseUiState as BasketTermsOfUseUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for pack terms-of-use content.
 */
class BasketPackTermsOfUseViewModel(
    private val basketStreamUseCase: GetBasketStreamUseCase,
    initialState: BasketTermsOfUseUiState = BasketTermsOfUseUiState.EMPTY,
    initialEvent: BasketEffect? = BasketEffect.EffectIdle,
) : ViewModel() {

    /**
     * Only this class writes the state; observers see the read-only view below.
     */
    private val mutableState = MutableStateFlow(initialState)
    val stateFlow: StateFlow<BasketTermsOfUseUiState> = mutableState.asStateFlow()

    init {
        // A null initial event leaves the state at its initial value until handleEvent is called
        // with the idle effect.
        if (initialEvent != null) {
            handleEvent(initialEvent)
        }
    }

    fun handleEvent(event: BasketEffect) {
        viewModelScope.launch {
            when (event) {
                // Each idle effect starts one more collector of the stream, and all of them write
                // the same state.
                BasketEffect.EffectIdle -> subscribeToBasketStream()
                else -> Unit
            }
        }
    }

    private fun subscribeToBasketStream() {
        viewModelScope.launch {
            // Unlike the pack sheet, a non-product-line item is not skipped: the cast yields null,
            // orEmpty gives an empty code, and the flag becomes false. So the flag is true only
            // for a ProductLine whose code has at least one character.
            basketStreamUseCase().collect { basketItem ->
                val productCode = (basketItem.kind as? BasketItemKind.ProductLine)
                    ?.code
                    .orEmpty()
                    .isNotEmpty()

                mutableState.update {
                    it.copy(
                        hasTermsOfUse = productCode,
                    )
                }
            }
        }
    }
}

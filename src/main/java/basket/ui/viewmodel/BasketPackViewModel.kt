/*
 * Turns each product line emitted by the basket stream into display text for the pack sheet: name,
 * formatted unit and total prices, and formatted pack details. Construction with a non-null
 * initial event goes through handleEvent, and only the idle effect starts collecting the basket
 * stream in viewModelScope. The collector runs until the ViewModel's scope is cancelled, and each
 * accepted item replaces those four fields in one atomic update while the rest of the state is
 * kept.
 */
package basket.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetBasketStreamUseCase
import app.basket.model.BasketItemKind
import app.basket.state.BasketPackSheetEffect
import app.basket.state.BasketPackUiState
import formatting.CurrencyFormatter
import app.pass.format.PassDescriptionFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for pack selection sheet content.
 */
class BasketPackViewModel(
    private val basketStreamUseCase: GetBasketStreamUseCase,
    private val currencyFormatter: CurrencyFormatter,
    private val packDetailFormatter: PassDescriptionFormatter,
    initialState: BasketPackUiState = BasketPackUiState.EMPTY,
    initialEvent: BasketPackSheetEffect? = BasketPackSheetEffect.PackSheetIdle,
) : ViewModel() {

    /**
     * Written only by the stream collector; the UI reads the read-only flow.
     */
    private val mutableState = MutableStateFlow(initialState)
    val stateFlow: StateFlow<BasketPackUiState> = mutableState.asStateFlow()

    init {
        if (initialEvent != null) {
            // Without an initial event nothing is collected until handleEvent receives the idle
            // effect.
            handleEvent(initialEvent)
        }
    }

    fun handleEvent(event: BasketPackSheetEffect) {
        viewModelScope.launch {
            when (event) {
                // Any other effect is ignored; a repeated idle effect adds a further collector
                // writing the same state.
                BasketPackSheetEffect.PackSheetIdle -> subscribeToBasketStream()
                else -> Unit
            }
        }
    }

    private fun subscribeToBasketStream() {
        viewModelScope.launch {
            // Items whose kind is not a ProductLine return early, so the sheet keeps showing the
            // previous pack rather than being cleared.
            basketStreamUseCase().collect { basketItem ->
                val productLine = basketItem.kind as? BasketItemKind.ProductLine ?: return@collect
                mutableState.update {
                    // Unit and total prices go through the same formatter in minor units, each
                    // with its own currency, so the two amounts may be shown in different
                    // currencies.
                    it.copy(
                        packName = productLine.name,
                        packPrice = currencyFormatter.format(
                            amountMinorUnits = productLine.price,
                            currency = productLine.currency,
                        ),
                        totalProductPrice = currencyFormatter.format(
                            amountMinorUnits = productLine.totalPrice,
                            currency = productLine.totalCurrency,
                        ),
                        packDetails = packDetailFormatter.format(productLine),
                    )
                }
            }
        }
    }
}

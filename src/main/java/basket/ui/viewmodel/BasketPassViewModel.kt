package basket.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.basket.model.BasketItemKind
import app.basket.state.BasketPassUiState
import app.pass.format.DiscountFormatter
import app.pass.format.PassDetailsFormatter
import formatting.CurrencyFormatter
import formatting.DepositFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import usecase.GetBasketStreamUseCase

/** The pass in the basket, as the basket's product sheet shows it. */
class BasketPassViewModel(
    private val basketStreamUseCase: GetBasketStreamUseCase,
    private val currencyFormatter: CurrencyFormatter,
    private val passDetailsFormatter: PassDetailsFormatter,
    private val discountFormatter: DiscountFormatter,
    private val depositFormatter: DepositFormatter,
) : ViewModel() {

    /** Baskets without a pass leave the sheet as it was. */
    fun subscribeToBasketStream(): Flow<BasketPassUiState> = basketStreamUseCase()
        .mapNotNull { it.kind }
        .filterIsInstance<BasketItemKind.DiscountedProductLine>()
        .map { pass ->
            BasketPassUiState(
                passName = pass.name,
                passPrice = currencyFormatter.format(amountMinorUnits = pass.price, currency = pass.currencyCode),
                totalProductPrice = currencyFormatter.format(amountMinorUnits = pass.totalPrice, currency = pass.currencyCode),
                depositReleaseInDays = depositFormatter.formatDays(pass.depositReleaseHours),
                passDetails = passDetailsFormatter.format(pass),
                discountCode = pass.discountCode.orEmpty(),
                discountPrice = discountFormatter.formatDiscount(pass.discountAmount?.div(100.0), pass.discountAmount?.let { pass.currencyCode }),
            )
        }
}

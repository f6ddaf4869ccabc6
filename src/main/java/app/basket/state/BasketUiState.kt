/*
 * Holds the basket screen's top-level state; the three getters are computed on each read from
 * basketId and productTypeInBasket, not stored.
 */
package app.basket.state

data class BasketUiState(
    val isLoading: Boolean,
    val basketId: String,
    val areVoucherVisible: Boolean,
    val appliedVoucherCode: String,
    val productTypeInBasket: BasketProductType?
) {
    /**
     * Both this and isPassInBasket are false while no product type is set.
     */
    val isPackInBasket: Boolean
        get() = productTypeInBasket == BasketProductType.PACK

    val isPassInBasket: Boolean
        get() = productTypeInBasket == BasketProductType.PASS

    /**
     * Needs a non-empty id and a set type; EMPTY fails both checks.
     */
    val hasBasketAndProductType: Boolean
        get() = basketId.isNotEmpty() && productTypeInBasket != null


    companion object {
        val EMPTY = BasketUiState(
            isLoading = false,
            basketId = "",
            areVoucherVisible = false,
            appliedVoucherCode = "",
            productTypeInBasket = null
        )
    }
}

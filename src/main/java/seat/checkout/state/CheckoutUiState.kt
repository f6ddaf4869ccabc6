/*
 * Visibility flags for four checkout sections: tariff and passes, vouchers, credits and payment
 * methods.
 */
package seat.checkout.state

data class CheckoutUiState(
    val areTariffAndPassesVisible: Boolean,
    val areVouchersVisible: Boolean,
    val areCreditsVisible: Boolean,
    val isPaymentMethodsVisible: Boolean
) {
    companion object {
        /**
         * Starting value with every section hidden.
         */
        val empty = CheckoutUiState(
            areTariffAndPassesVisible = false,
            areVouchersVisible = false,
            areCreditsVisible = false,
            isPaymentMethodsVisible = false
        )
    }
}

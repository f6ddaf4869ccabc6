package configuration

/** Which sections of the wallet the project offers; all of them off unless the project's configuration turns the wallet on. */
data class WalletConfiguration(
    val isTariffAndPassesEnabled: Boolean,
    val isPromoCodeEnabled: Boolean,
    val isCreditsEnabled: Boolean,
    val isPaymentMethodEnabled: Boolean,
) {
    companion object {
        fun default() = WalletConfiguration(
            isTariffAndPassesEnabled = false,
            isPromoCodeEnabled = false,
            isCreditsEnabled = false,
            isPaymentMethodEnabled = false,
        )
    }
}

package seat.code.emobility.storage.model

/**
 * Stored representation of wallet configuration
 *
 * @property isWalletEnabled Whether the wallet is enabled
 * @property isTariffAndPassesSectionEnabled Whether Tariff & Passes section is enabled
 * @property isVoucherSectionEnabled Whether Voucher section is enabled
 * @property isCreditSectionEnabled Whether Credit section is enabled
 * @property isPaymentMethodSectionEnabled Whether Payment Method section is enabled
 */
data class PersistedProjectWalletConfiguration(
    val isWalletEnabled: Boolean = false,
    val isTariffAndPassesSectionEnabled: Boolean = false,
    val isVoucherSectionEnabled: Boolean = false,
    val isCreditSectionEnabled: Boolean = false,
    val isPaymentMethodSectionEnabled: Boolean = false
)

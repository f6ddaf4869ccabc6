package app.basket.state

import voucher.VoucherUiModel

/** The basket's voucher list: the user's vouchers, the one applied to the basket, and whether they load or failed. */
data class BasketVouchersUiState(
    val isLoading: Boolean,
    val vouchers: List<VoucherUiModel>,
    val isEmpty: Boolean,
    val hasError: Boolean,
    val isCollapsed: Boolean,
    val currentBasketUuid: String,
    val selectedPayment: Double,
) {
    val selectedVoucher: VoucherUiModel? get() = vouchers.firstOrNull { it.isSelected }
    val selectedVoucherCode: String get() = selectedVoucher?.code.orEmpty()

    /** The vouchers with only the one of [code] selected. */
    fun withSelectedVoucher(code: String): List<VoucherUiModel> = vouchers.map { it.copy(isSelected = it.code == code) }

    companion object {
        fun initial() = BasketVouchersUiState(
            isLoading = false, vouchers = emptyList(), isEmpty = true, hasError = false, isCollapsed = false,
            currentBasketUuid = "", selectedPayment = 0.0,
        )
    }
}

sealed class BasketVouchersEvent {
    object RemoveVoucher : BasketVouchersEvent()
    data class ReplaceVoucher(val voucher: VoucherUiModel) : BasketVouchersEvent()
    object ToggleEmptyState : BasketVouchersEvent()
    object RestoreBasketState : BasketVouchersEvent()
    object LoadUserVouchers : BasketVouchersEvent()
    object SubscribeToBasketChanges : BasketVouchersEvent()
    object GoBack : BasketVouchersEvent()
    object AddNewVoucher : BasketVouchersEvent()
}

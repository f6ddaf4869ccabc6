package app.basket.state

sealed class BasketVoucherSheetEffect {
    /**
     * Only case; adding another breaks every exhaustive when over this type.
     */
    object VoucherSheetIdle : BasketVoucherSheetEffect()
}

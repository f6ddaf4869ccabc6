/*
 * Lists the actions the basket screen can receive; every case is a field-less singleton object
 * except BasketNewVoucherApplied, which carries the entered voucher code as a plain string.
 */
package app.basket.state

sealed class BasketEvent {
    object ClickCheckout : BasketEvent()
    object ClickContinueShopping : BasketEvent()
    object ClickRemove : BasketEvent()
    object ClickClearBasket : BasketEvent()
    object ClickEditBasket : BasketEvent()
    object ClickTermsAccepted : BasketEvent()
    object ClickPayment : BasketEvent()

    data class BasketNewVoucherApplied(
        val appliedVoucher: String
    ) : BasketEvent()

    object ClickVoucherRemove : BasketEvent()
    object ClickBack: BasketEvent()

    object ClickRetry: BasketEvent()
    object ClickDismiss: BasketEvent()

}

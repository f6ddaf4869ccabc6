package app.ui.colors

import seat.code.emobility.R

/** The layouts of the checkout's fragments. */
object Layouts {
    val fragmentCheckoutPaymentCard = R.layout.fragment_checkout_payment_card
    val fragmentCheckoutVouchers = R.layout.fragment_checkout_vouchers
}

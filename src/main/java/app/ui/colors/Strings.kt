package app.ui.colors

import seat.code.emobility.R

/** The strings of the checkout's payment card and vouchers. */
object Strings {
    val noCreditCardNumber = R.string.checkout_no_credit_card_number
    val creditCardNumber = R.string.checkout_credit_card_number
    val creditCardExpiration = R.string.checkout_credit_card_expiration
    val expiration = R.string.checkout_voucher_expiration
}

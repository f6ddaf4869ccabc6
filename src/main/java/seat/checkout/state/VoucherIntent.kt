/*
 * Voucher actions Apply and Cancel, neither carrying any data.
 */
package seat.checkout.state

sealed interface VoucherIntent {
    object Apply : VoucherIntent
    object Cancel : VoucherIntent
}

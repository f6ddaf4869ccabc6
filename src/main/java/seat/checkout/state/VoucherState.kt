/*
 * Voucher state has a single Idle value and holds no data.
 */
package seat.checkout.state

sealed interface VoucherState {
    object Idle : VoucherState
}

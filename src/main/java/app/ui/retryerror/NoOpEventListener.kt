/*
 * Event listener that discards every VoucherIntent, used as a default.
 */
package app.ui.retryerror

import seat.checkout.state.VoucherIntent

internal object NoOpEventListener : (VoucherIntent) -> Unit {
    override fun invoke(event: VoucherIntent) = Unit
}

/*
 * Removes stored vouchers through the voucher repository; clearPass only delegates to it.
 */
package checkout.domain.usecase

import app.data.repository.VoucherRepository

class ClearCheckoutStateUseCase(
    private val repository: VoucherRepository
) {

    fun clearPass() {
        repository.clearVouchers()
    }

}

/*
 * Passes the repository's selected voucher straight through, with no extra checks.
 */
package checkout.domain.usecase

import app.data.repository.VoucherRepository

class GetSelectedVoucherUseCase(
    private val repository: VoucherRepository
) {

    fun loadSelectedVoucher() = repository.getSelectedVoucher()
}

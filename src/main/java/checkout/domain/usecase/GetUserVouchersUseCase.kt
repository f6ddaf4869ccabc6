/*
 * Returns the repository's user vouchers unchanged, as a one-call delegate.
 */
package checkout.domain.usecase

import app.data.repository.VoucherRepository

class GetUserVouchersUseCase(
    private val repository: VoucherRepository
) {

    fun getUserVouchers() = repository.getUserVouchers()
}

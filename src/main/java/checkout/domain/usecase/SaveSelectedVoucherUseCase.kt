/*
 * Stores the given selected voucher by handing it straight to the repository.
 */
package checkout.domain.usecase

import app.data.repository.VoucherRepository
import app.voucher.SelectedVoucher

class SaveSelectedVoucherUseCase(
    private val repository: VoucherRepository
) {

    fun saveSelectedVoucher(voucher: SelectedVoucher) {
        repository.saveVoucher(voucher)
    }
}

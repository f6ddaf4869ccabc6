/*
 * Declares get, save and clear of the selected voucher, plus a read of the user's voucher list
 * that fails with VouchersError.
 */
package app.data.repository

import app.voucher.SelectedVoucher
import app.voucher.SelectedVoucherError
import app.voucher.Voucher
import app.voucher.VouchersError
import result.Result

interface VoucherRepository {

    fun getSelectedVoucher(): Result<SelectedVoucherError, SelectedVoucher>

    fun clearVouchers()

    fun saveVoucher(voucher: SelectedVoucher)

    fun getUserVouchers(): Result<VouchersError, List<Voucher>>

}

/*
 * Keeps the selected voucher in the local store and gets the user's voucher list from the remote
 * repository, forwarding each call unchanged.
 */
package app.data.repository

import api.repository.VoucherStore
import api.repository.VouchersRepository
import app.voucher.SelectedVoucher
import app.voucher.SelectedVoucherError
import app.voucher.Voucher
import app.voucher.VouchersError
import result.Result

internal class VoucherRepositoryImpl(
    private val remoteDataSource: VouchersRepository,
    private val localDataSource: VoucherStore,
) : VoucherRepository {

    override fun getSelectedVoucher(): Result<SelectedVoucherError, SelectedVoucher> =
        localDataSource.getVoucher()

    override fun clearVouchers() =
        localDataSource.clearVoucher()

    /**
     * Saving touches only the local store, and nothing here sends the voucher to the remote
     * repository.
     */
    override fun saveVoucher(voucher: SelectedVoucher) =
        localDataSource.saveVoucher(voucher)

    override fun getUserVouchers(): Result<VouchersError, List<Voucher>> =
        remoteDataSource.getUserVouchers()
}

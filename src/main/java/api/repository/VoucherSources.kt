/*
 * Pairs a device-side store of the voucher picked at checkout, held in SessionStorage with no key,
 * unlike passes, with a remote reader of the user's vouchers. Reads wrap failures in Result, while
 * clear and save go straight to storage.
 */
package api.repository

import app.mapping.fromVoucherStorage
import app.mapping.toVoucherModels
import app.mapping.toVoucherStorage
import app.storage2.SessionStorage
import app.voucher.SelectedVoucher
import app.voucher.SelectedVoucherError
import app.voucher.Voucher
import app.voucher.VouchersError
import logging.Logger
import result.Result
import seat.code.emobility.api.vouchers.VouchersApi

/** The voucher picked at checkout, kept on the device. */
interface VoucherStore {
    fun getVoucher(): Result<SelectedVoucherError, SelectedVoucher>
    fun clearVoucher()
    fun saveVoucher(voucher: SelectedVoucher)
}

/** The signed-in user's vouchers as the backend holds them. */
interface VouchersRepository {
    fun getUserVouchers(): Result<VouchersError, List<Voucher>>
}

/** Keeps the picked voucher in the session's storage. */
class SessionVoucherStore(private val storage: SessionStorage) : VoucherStore {
    /**
     * Any exception from the storage read becomes NotFound; the fromVoucherStorage mapping runs in
     * the success branch outside runCatching, so its own exceptions reach the caller.
     */
    override fun getVoucher(): Result<SelectedVoucherError, SelectedVoucher> =
        runCatching { storage.getSelectedVoucher() }.fold(
            { Result.Success(it.fromVoucherStorage()) },
            { Result.Failure(SelectedVoucherError.NotFound) },
        )

    override fun clearVoucher() = storage.clearSelectedVoucher()

    override fun saveVoucher(voucher: SelectedVoucher) = storage.saveSelectedVoucher(voucher.toVoucherStorage())
}

/** Reads the user's vouchers from the backend. */
class RemoteVouchersRepository(private val api: VouchersApi) : VouchersRepository {
    /**
     * Every exception, from the API or from the mapping, is logged and reported as
     * VouchersError.Internal.
     */
    override fun getUserVouchers(): Result<VouchersError, List<Voucher>> =
        runCatching { api.userVouchers.toVoucherModels() }.fold(
            { Result.Success(it) },
            {
                Logger.error("Error getting vouchers $it")
                Result.Failure(VouchersError.Internal)
            },
        )
}

/*
 * Reads the user's vouchers from the vouchers API and maps the whole list with toVouchers. Any
 * non-fatal failure, in the call or in the mapping, becomes Left(VoucherError.Generic) without
 * being logged, while fatal errors are rethrown.
 */
package data.purchase

import api.mapper.toVouchers
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import voucher.Voucher
import domain.basket.VoucherError
import seat.code.emobility.api.vouchers.VouchersApi

class VoucherRepositoryImpl(
    private val voucherApi: VouchersApi,
) : VoucherRepository {

    override fun getUserVouchers(): Either<VoucherError, List<Voucher>> {
        return try {
            voucherApi.userVouchers.let { it.toVouchers() }.right()
        } catch (error: Throwable) {
            error.nonFatalOrThrow()

            VoucherError.Generic.left()
        }
    }
}

/*
 * Contract for loading the user's vouchers, with failures reported as VoucherError.
 */
package data.purchase

import arrow.core.Either
import voucher.Voucher
import domain.basket.VoucherError

interface VoucherRepository {
    fun getUserVouchers(): Either<VoucherError, List<Voucher>>
}

/*
 * Converts a list of API vouchers into Voucher objects, one per element and in the same order, and
 * maps the voucher type one to one.
 */
package api.mapper

import seat.code.emobility.api.vouchers.model.VoucherApiModel
import seat.code.emobility.api.vouchers.model.VoucherTypeApiModel

import voucher.Voucher
import voucher.VoucherType

fun List<VoucherApiModel>.toVouchers(): List<Voucher> = map { it.toVoucher() }

private fun VoucherApiModel.toVoucher(): Voucher = Voucher(
    id = id,
    code = code,
    type = voucherType.toVoucherType(),
    value = value,
    expirationDate = expirationDate,
    currencyCode = currencyCode,
)

/**
 * There is no else branch, so a new API type value breaks compilation until a matching VoucherType
 * is added.
 */
private fun VoucherTypeApiModel.toVoucherType(): VoucherType = when (this) {
    VoucherTypeApiModel.AMOUNT -> VoucherType.AMOUNT
    VoucherTypeApiModel.PERCENT -> VoucherType.PERCENT
    VoucherTypeApiModel.UNKNOWN -> VoucherType.UNKNOWN
}

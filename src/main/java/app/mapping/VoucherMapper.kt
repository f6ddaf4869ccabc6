/*
 * Converts vouchers between the API model, the app's Voucher and SelectedVoucher types, and the
 * stored form. API vouchers become Voucher values whose amount is text. A SelectedVoucher
 * round-trips through VoucherStorage, whose type has no UNKNOWN, so only PERCENT and AMOUNT
 * vouchers can be stored.
 */
package app.mapping

import app.voucher.SelectedVoucher
import app.voucher.Voucher
import app.voucher.VoucherType
import seat.code.emobility.api.vouchers.model.VoucherApiModel
import seat.code.emobility.api.vouchers.model.VoucherTypeApiModel
import seat.code.emobility.storage.model.VoucherStorage
import seat.code.emobility.storage.model.VoucherTypeStorage

fun List<VoucherApiModel>.toVoucherModels(): List<Voucher> =
    map { it.toVoucherModel() }

/**
 * Stored types are only PERCENT or AMOUNT, so a selected voucher read back never carries UNKNOWN.
 */
fun VoucherStorage.fromVoucherStorage(): SelectedVoucher {
    val code = this.code
    val type = this.voucherType.fromVoucherTypeStorage()
    val value = this.value
    val currency = this.currencyCode
    val expires = this.expirationDate

    return SelectedVoucher(code, type, value, currency, expires)
}

private fun VoucherApiModel.toVoucherModel(): Voucher {
    val code = this.code
    val type = this.voucherType.toVoucherTypeModel()
    // Whole numbers lose their decimal part: 10.0 gives "10" and 10.5 gives "10.5". The value is
    // converted with toLong only when the remainder modulo 1.0 is zero.
    val value = if (this.value % 1.0 == 0.0) this.value.toLong().toString() else this.value.toString()
    val expires = this.expirationDate
    val currency = this.currencyCode

    return Voucher(code, type, value, expires, currency)
}

private fun VoucherTypeApiModel.toVoucherTypeModel(): VoucherType {
    return when (this) {
        VoucherTypeApiModel.PERCENT -> VoucherType.PERCENT
        VoucherTypeApiModel.AMOUNT -> VoucherType.AMOUNT
        VoucherTypeApiModel.UNKNOWN -> VoucherType.UNKNOWN
    }
}

fun VoucherTypeStorage.fromVoucherTypeStorage(): VoucherType {
    return when (this) {
        VoucherTypeStorage.PERCENT -> VoucherType.PERCENT
        VoucherTypeStorage.AMOUNT -> VoucherType.AMOUNT
    }
}

fun VoucherType.toVoucherTypeStorage(): VoucherTypeStorage {
    return when (this) {
        VoucherType.PERCENT -> VoucherTypeStorage.PERCENT
        VoucherType.AMOUNT -> VoucherTypeStorage.AMOUNT
        // Storage has no UNKNOWN entry, so storing an unknown voucher type throws
        // IllegalStateException instead of writing it.
        VoucherType.UNKNOWN -> throw IllegalStateException("voucher type $this should be one of the supported types")
    }
}

fun SelectedVoucher.toVoucherStorage(): VoucherStorage {
    val code = this.code
    val type = this.type.toVoucherTypeStorage()
    val value = this.value
    val expires = this.expirationDate
    val currency = this.currencyCode

    return VoucherStorage(code, type, value, currency, expires)
}

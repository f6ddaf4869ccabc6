package app.voucher

import java.util.Date

/** The voucher picked at checkout, as it is kept between screens. */
data class SelectedVoucher(
    val code: String,
    val type: VoucherType,
    val value: String,
    val currencyCode: String?,
    val expirationDate: Date?,
) {
    /** Usable while its type is known, its code and value are set and it has not expired. */
    fun isValid(): Boolean =
        type != VoucherType.UNKNOWN && code.isNotBlank() && value.isNotBlank() && expirationDate?.after(Date()) != false
}

/** Why the checkout has no voucher to apply. */
sealed interface VoucherError {
    object NoVoucher : VoucherError
}

/** Why the kept voucher could not be read. */
sealed interface SelectedVoucherError : VoucherError {
    object NotFound : SelectedVoucherError
}

/** Why the user's vouchers could not be read. */
sealed interface VouchersError {
    object Internal : VouchersError
}

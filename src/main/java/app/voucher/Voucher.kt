package app.voucher

import java.util.Date

/**
 * expirationDate and currencyCode may be null, and isValid checks neither of them.
 */
data class Voucher(
    val code: String,
    val type: VoucherType,
    val value: String,
    val expirationDate: Date?,
    val currencyCode: String?
) {
    // A voucher is usable only with a known type and a non-blank code and value.
    val isValid: Boolean
        get() = type != VoucherType.UNKNOWN &&
                !code.isBlank() &&
                !value.isBlank()
}

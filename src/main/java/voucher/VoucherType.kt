/*
 * Kinds of voucher; UNKNOWN makes VoucherUiModel throw on formatting.
 */
package voucher

enum class VoucherType {
    AMOUNT,
    PERCENT,
    UNKNOWN,
}

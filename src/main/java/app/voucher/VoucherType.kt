/*
 * Lists voucher kinds; a Voucher typed UNKNOWN reports isValid as false.
 */
package app.voucher

enum class VoucherType() {
    AMOUNT,
    PERCENT,
    UNKNOWN
}

package voucher

import java.util.Date

data class VoucherUiModel(
    val id: String,
    val code: String,
    val type: VoucherType,
    val value: String,
    val expirationDate: Date?,
    val currencyCode: String?,
    val isSelected: Boolean,
) {
    /**
     * Prefixes a minus and appends a suffix that depends on type. For example, AMOUNT "5" with
     * "EUR" gives "-5EUR", and PERCENT "10" gives "-10%".
     */
    val formattedValue: String
        get() {
            return "-$value$valueSuffix"
        }

    private val valueSuffix: String
        get() {
            return when (type) {
                // With no currency code the suffix is empty, so "5" gives "-5".
                VoucherType.AMOUNT -> currencyCode ?: ""
                VoucherType.PERCENT -> "%"
                VoucherType.UNKNOWN -> error("A voucher of type UNKNOWN should be filtered and not arrive to rendering.")
            }
        }
}

package voucher

import java.util.Date

/** A voucher of the user's: [value] off, an amount in [currencyCode] or a percentage as [type] says, until [expirationDate]. */
data class Voucher(
    val id: String,
    val code: String,
    val type: VoucherType,
    val value: Double,
    val expirationDate: Date?,
    val currencyCode: String?,
)

package seat.code.emobility.api.vouchers.model

import im.e_2
import java.util.Date
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A voucher of the user's: its code, what it takes off (an amount or a percentage) and until when. */
@g_2(type = JsonType.USER_VOUCHERS)
data class VoucherApiModel(
    @e_2(name = "code") val code: String = "",
    @e_2(name = "voucherType") val voucherType: VoucherTypeApiModel = VoucherTypeApiModel.UNKNOWN,
    @e_2(name = "value") val value: Double = 0.0,
    @e_2(name = "expirationDate") val expirationDate: Date? = null,
    @e_2(name = "currencyCode") val currencyCode: String? = null,
) : p_2()

enum class VoucherTypeApiModel {
    @e_2(name = "amount") AMOUNT,
    @e_2(name = "percent") PERCENT,
    UNKNOWN,
}

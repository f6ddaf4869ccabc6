package mapper

import voucher.Voucher
import voucher.VoucherUiModel

/** The vouchers as the pick list shows them, none selected yet; whole values lose their decimals. */
fun List<Voucher>.toUiModels(): List<VoucherUiModel> = map {
    VoucherUiModel(
        id = it.id,
        code = it.code,
        type = it.type,
        value = if (it.value % 1.0 == 0.0) it.value.toLong().toString() else it.value.toString(),
        expirationDate = it.expirationDate,
        currencyCode = it.currencyCode,
        isSelected = false,
    )
}

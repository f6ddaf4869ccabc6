package seat.code.emobility.storage.model

/** How a stored voucher's value counts: a percentage off or an amount off. */
enum class VoucherTypeStorage { PERCENT, AMOUNT }

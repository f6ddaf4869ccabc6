package app.voucher.model

import java.util.Date

/** A voucher row of the checkout: its code, its value as a title, its expiry, whether it can be picked and is picked. */
data class Voucher(
    val code: String,
    val title: String,
    val expirationDate: Date?,
    val enabled: Boolean,
    val selected: Boolean,
)

package app.voucher

import java.util.Date
import java.util.concurrent.TimeUnit

/** The user's credits: how many are left and when they expire, if they do. */
data class CreditsBalance(
    val amount: Double,
    val expirationDate: Date?,
) {
    /** Credits that expire within a week are about to expire. */
    val areCreditsAboutToExpire: Boolean
        get() = expirationDate != null && expirationDate.time - System.currentTimeMillis() < TimeUnit.DAYS.toMillis(7)
}

/** Why the credits balance could not be read. */
sealed interface CreditsError {
    object Internal : CreditsError
}

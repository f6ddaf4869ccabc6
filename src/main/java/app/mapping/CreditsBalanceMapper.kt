/*
 * Copies a credits balance's amount and expiration date from the API model into the app's
 * CreditsBalance.
 */
package app.mapping

import app.voucher.CreditsBalance
import seat.code.emobility.api.credits.model.CreditsBalanceApiModel

fun CreditsBalanceApiModel.toCreditsBalanceModel() = CreditsBalance(
    this.amount,
    this.expirationDate
)

/*
 * Declares a suspending read of the credits balance that fails with CreditsError.
 */
package app.data.repository

import app.voucher.CreditsBalance
import app.voucher.CreditsError
import result.Result

interface CreditsRepository {

    suspend fun getBalance(): Result<CreditsError, CreditsBalance>
}

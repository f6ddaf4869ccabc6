/*
 * Declares the credits-balance source and its remote reader, which calls CreditsApi and maps the
 * response. Any exception from the call or the mapping is logged and reported only as
 * CreditsError.Internal, so callers cannot tell one cause from another.
 */
package api.repository

import app.mapping.toCreditsBalanceModel
import app.voucher.CreditsBalance
import app.voucher.CreditsError
import logging.Logger
import result.Result
import seat.code.emobility.api.credits.CreditsApi

/** The signed-in user's credits balance. */
interface CreditsDataSource {
    fun getBalance(): Result<CreditsError, CreditsBalance>
}

/** Reads the credits balance from the backend. */
class RemoteCreditsDataSource(private val api: CreditsApi) : CreditsDataSource {
    override fun getBalance(): Result<CreditsError, CreditsBalance> =
        runCatching { api.balance.toCreditsBalanceModel() }.fold(
            { Result.Success(it) },
            {
                Logger.error("Error getting the credits balance $it")
                Result.Failure(CreditsError.Internal)
            },
        )
}

/*
 * Returns the data source's credits balance unchanged, run on a dispatcher that can be swapped.
 */
package app.data.repository

import api.repository.CreditsDataSource
import app.voucher.CreditsBalance
import app.voucher.CreditsError
import result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreditsRepositoryImpl(
    private val dataSource: CreditsDataSource,
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
) : app.data.repository.CreditsRepository {

    override suspend fun getBalance(): Result<CreditsError, CreditsBalance> =
        withContext(dispatcherIO) {
            dataSource.getBalance()
        }
}

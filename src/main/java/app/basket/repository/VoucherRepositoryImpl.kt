package app.basket.repository

import ax.Failure
import ax.Voucher
import data.purchase.VoucherRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result

class VoucherRepositoryImpl(
    private val remoteDataSource: VoucherRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasketOptionsSource {

    /**
     * Runs the remote voucher lookup on ioDispatcher (Dispatchers.IO by default) and returns its
     * Result unchanged.
     */
    override suspend fun fetchAvailableOptions(): Result<Failure, List<Voucher>> =
        withContext(ioDispatcher) { remoteDataSource.getUserVouchers() }
}

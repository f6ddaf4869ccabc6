/*
 * Fetches the user's vouchers from the injected remote source, running the call on a dispatcher
 * that defaults to Dispatchers.IO.
 */
package app.basket.repository

import domain.basket.VoucherError as Failure
import voucher.Voucher
import data.purchase.VoucherRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import arrow.core.Either

class VoucherRepositoryImpl(
    private val remoteDataSource: VoucherRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasketOptionsSource {

    /**
     * The Either from getUserVouchers is returned unchanged, so failures reach the caller as
     * Failure values.
     */
    override suspend fun fetchAvailableOptions(): Either<Failure, List<Voucher>> =
        withContext(ioDispatcher) { remoteDataSource.getUserVouchers() }
}

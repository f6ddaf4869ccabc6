/*
 * Reports whether the wallet feature is enabled, based on the remote project configuration. The
 * lookup runs on an injectable dispatcher, which defaults to the IO pool.
 */
package checkout.domain.usecase

import arrow.core.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import configuration.GetRemoteProjectConfigurationUseCase

class CheckIfWalletIsEnabledUseCase(
    private val getRemoteProjectConfigurationUseCase: GetRemoteProjectConfigurationUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun execute(): Boolean = withContext(ioDispatcher) {
        val result = getRemoteProjectConfigurationUseCase.execute()

        // A failed configuration lookup (Left) counts as disabled, so callers get false rather
        // than an error.
        return@withContext when(result) {
            is Either.Left -> false
            is Either.Right -> {
                val wallet = result.value.walletConfiguration()

                return@withContext wallet.isEnabled()
            }
        }
    }
}

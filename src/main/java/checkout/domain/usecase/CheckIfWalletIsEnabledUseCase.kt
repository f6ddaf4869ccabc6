package checkout.domain.usecase

import result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import project.usecase.GetRemoteProjectConfigurationUseCase

class CheckIfWalletIsEnabledUseCase(
    private val getRemoteProjectConfigurationUseCase: GetRemoteProjectConfigurationUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Failing to load the remote configuration counts as disabled, so this returns false rather
     * than an error.
     */
    suspend fun execute(): Boolean = withContext(ioDispatcher) {
        val result = getRemoteProjectConfigurationUseCase.execute()

        return@withContext when(result) {
            is Result.Failure -> false
            is Result.Success -> {
                val wallet = result.value.wallet

                // Both flags must be true; enabled alone is not enough.
                return@withContext wallet.enabled && wallet.available
            }
        }
    }
}

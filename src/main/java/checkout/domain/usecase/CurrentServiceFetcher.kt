package checkout.domain.usecase

import app.data.repository.CreditsRepository
import result.Result
import app.voucher.CreditsBalance
import app.voucher.CreditsError

class CurrentServiceFetcher(
    private val repository: CreditsRepository
) {

    /**
     * Returns the credits balance result from getBalance without transforming it.
     */
    suspend fun fetchCurrentService(): Result<CreditsError, CreditsBalance> {
        return repository.getBalance()
    }

}

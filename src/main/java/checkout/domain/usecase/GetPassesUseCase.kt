/*
 * Returns the repository's list of passes, or a PassError, without filtering or transforming the
 * result.
 */
package checkout.domain.usecase

import app.data.repository.PassRepository
import result.Result
import app.voucher.Pass
import app.voucher.PassError

class GetPassesUseCase(
    private val repository: PassRepository,
) {
    fun getPasses(): Result<PassError, List<Pass>> {
        return repository.getPasses()
    }
}

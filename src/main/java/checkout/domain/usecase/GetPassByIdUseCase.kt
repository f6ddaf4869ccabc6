/*
 * Looks up one pass by id and returns the repository's Result of a Pass or a PassError unchanged.
 */
package checkout.domain.usecase

import app.data.repository.PassRepository
import result.Result
import app.voucher.Pass
import app.voucher.PassError

class GetPassByIdUseCase(
    private val repository: PassRepository,
) {
    fun getPass(id: String): Result<PassError, Pass> {
        return repository.getPassById(id)
    }
}

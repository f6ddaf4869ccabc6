/*
 * Fetches the pass for the selected service inside a select block. ensureNotNull reports
 * SelectedPassError.NoPass when the current service value or its id is null. Otherwise the
 * repository result for that service id gives the outcome.
 */
package checkout.domain.usecase

import app.data.repository.PassRepository
import app.either.ensureNotNull
import result.Result
import app.voucher.SelectedPass
import app.voucher.SelectedPassError
import auth.usecase.ServiceListUseCase
import select.select

class GetSelectedPassUseCase(
    private val repository: PassRepository,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
)  {
    suspend fun execute(): Result<SelectedPassError, SelectedPass?> = select {
        val serviceId = selectedUserServiceStreamUseCase.getServices().value?.serviceId

        ensureNotNull(serviceId) { SelectedPassError.NoPass }

        repository.getPass(serviceId).bindEither()
    }
}

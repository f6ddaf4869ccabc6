/*
 * Saves a pass under the service id taken from the service list's current value.
 */
package checkout.domain.usecase

import app.data.repository.PassRepository
import app.threading.await
import app.voucher.Pass
import auth.usecase.ServiceListUseCase

class SaveSelectedPassUseCase(
    private val repository: PassRepository,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
) {

    private suspend fun getSelectedServiceId(): String? = await {
        selectedUserServiceStreamUseCase.services.value?.serviceId
    }

    suspend fun execute(pass: Pass) {
        // If there is no current value or the service id is null, nothing is saved and the call
        // returns without error.
        getSelectedServiceId()?.let { id ->
            repository.savePass(
                serviceId = id,
                pass = pass
            )
        }
    }
}

/*
 * Deletes the stored pass for the selected service. The service id is read from the current value
 * of the service list stream.
 */
package checkout.domain.usecase

import app.data.repository.PassRepository
import app.threading.await
import auth.usecase.ServiceListUseCase

class ClearSelectedPassUseCase(
    private val repository: PassRepository,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
){
    private suspend fun getSelectedServiceId(): String? = await {
        selectedUserServiceStreamUseCase.getServices().value?.serviceId
    }


    suspend fun execute() {
        val serviceId = getSelectedServiceId()

        // When no service is selected, the call does nothing and no pass is deleted.
        if (serviceId != null) {
            repository.deletePass(serviceId)
        }
    }
}

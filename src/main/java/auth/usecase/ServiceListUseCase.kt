package auth.usecase

import mobility.service.MobilityService
import os.g0_2
import app.session.UserServicesRepository

class ServiceListUseCase(private val repository: UserServicesRepository) {

    /**
     * Returns the repository's selected user service.
     */
    fun getServices(): g0_2<MobilityService?> =
        repository.selectedUserService

    /** The same stream, under the name that the booking dates read. */
    @get:JvmName("servicesStream")
    val services: g0_2<MobilityService?> get() = repository.selectedUserService
}

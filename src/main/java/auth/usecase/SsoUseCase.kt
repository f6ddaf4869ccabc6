/*
 * Suspends to fetch session services from the repository and returns them as they come, under the
 * SsoError and SsoResponse import aliases.
 */
package auth.usecase

import arrow.core.Either
import failure.AuthServicesFailure as SsoError
import mobility.service.SessionServices as SsoResponse
import app.session.SessionServicesRepository

class SsoUseCase(private val ssoRepository: SessionServicesRepository) {

    suspend fun fetch(): Either<SsoError, SsoResponse> =
        ssoRepository.getSessionServices()
}

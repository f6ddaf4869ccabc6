/*
 * Lists the document types that the service configuration asks for and the profile does not yet
 * hold, and turns any failure into OpenState.Open.
 */
package alvalin.service.usecase

import result.Result
import result.ResultFactory.combine
import app.profile.DocumentType
import app.profile.OpenState
import alvalin.service.repository.ConfigurationRepository
import alvalin.service.repository.ProfileRepository

class AvailableServicesUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val getProfileRepository: ProfileRepository
) {
    // Document types listed in the service configuration that the profile does not have yet
    fun getAvailableServices(): Result<OpenState, List<DocumentType>> {
        val result = combine(
            configurationRepository.serviceConfiguration,
            getProfileRepository.profile
        ) { serviceConfiguration, profile ->
            val userDocumentTypes = profile.documents.map { it.type }
            // For example, configuration [ID_CARD, DRIVING_LICENSE] with a profile holding ID_CARD
            // gives [DRIVING_LICENSE]; null configuration documents give an empty list.
            serviceConfiguration.documents?.filterNot { userDocumentTypes.contains(it) } ?: emptyList()
        }
        // Success is rewrapped with the same value, while any failure from combine becomes
        // OpenState.Open and its original error is dropped.
        return when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(OpenState.Open)
        }
    }
}

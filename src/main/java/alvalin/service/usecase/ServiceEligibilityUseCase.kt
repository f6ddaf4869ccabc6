/*
 * Works out whether a profile may use the service from the service configuration and the profile,
 * both read from repositories. Each source's failure is first mapped to its own PaymentState, then
 * the two results are combined. A blocked profile yields a blocked state, and any other profile
 * goes through the document checks.
 */
package alvalin.service.usecase

import result.Result
import result.ResultFactory.combine
import app.profile.DocumentType
import app.profile.DocumentsState
import app.profile.PaymentState
import app.profile.ProfileDetails
import app.profile.ProfileState
import app.profile.ServiceConfiguration
import app.profile.VerificationStatus
import alvalin.service.repository.ConfigurationRepository
import alvalin.service.repository.ProfileRepository

class ServiceEligibilityUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val getProfileRepository: ProfileRepository
) {
    fun getEligibility(): Result<PaymentState, ProfileState> {
        // A configuration failure becomes NotConfigured, while a profile failure in
        // loadProfileState becomes Unpaid.
        val serviceConfigurationResult: Result<PaymentState, ServiceConfiguration> =
            when (val result = configurationRepository.serviceConfiguration) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(PaymentState.NotConfigured)
            }
        return combine(
            serviceConfigurationResult,
            loadProfileState()
        ) { serviceConfiguration, profile ->
            if (profile.isBlocked)
                ProfileState.BlockedState(profile.blockedReason)
            else
                determineEligibility(profile, serviceConfiguration)
        }
    }

    private fun loadProfileState(): Result<PaymentState.Unpaid, ProfileDetails> {
        return when (val result = getProfileRepository.profile) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> Result.Failure(PaymentState.Unpaid)
        }
    }

    private fun determineEligibility(
        profile: ProfileDetails,
        configuration: ServiceConfiguration
    ): ProfileState.DocumentState {
        val profileDocumentTypes = profile.documents.map { it.type }

        // The branches are tried in order, so hasPendingDocument decides only when
        // hasRequiredDocuments is false, and both false gives Unknown.
        val documentsState = when {
            hasRequiredDocuments(configuration, profileDocumentTypes) -> DocumentsState.Verified
            hasPendingDocument(profile, configuration) -> DocumentsState.Pending
            else -> DocumentsState.Unknown
        }

        return ProfileState.DocumentState(documentsState)
    }

    // True when the configuration lists a document type that the profile lacks
    private fun hasRequiredDocuments(
        configuration: ServiceConfiguration,
        profileDocumentTypes: List<DocumentType>
    ): Boolean {
        return configuration.documents?.any { it !in profileDocumentTypes } ?: false
    }

    private fun hasPendingDocument(
        profile: ProfileDetails,
        configuration: ServiceConfiguration
    ): Boolean {
        // Only documents whose type the configuration lists are counted; null configuration
        // documents count none, since the comparison with true treats null as false. For example,
        // a PENDING SIGNED_LETTER is ignored when the configuration lists just ID_CARD.
        return profile.documents
            .filter { configuration.documents?.contains(it.type) == true }
            .any { it.status == VerificationStatus.PENDING }
    }
}

/*
 * Checks whether the profile lacks a document that the remote project configuration asks for. The
 * remote configuration and the profile's providers are combined through zip with
 * DocumentMatchPredicate, and any failure is replaced by LoadFailed.
 */
package profile.verification

import app.data.source.ConfigDataSource
import document.mapper.toDocumentType
import profilemodel.DocumentTypeModel
import profilemodel.RemoteConfigurationError
import remoteconfig.DocumentConfiguration
import remoteconfig.ProjectConfiguration
import result.Result
import configuration.GetRemoteProjectConfigurationUseCase
import result.toResult

internal class RemoteConfigurationVerifier(
    private val profileRepository: ConfigDataSource,
    private val getRemoteProjectConfigurationUseCase: GetRemoteProjectConfigurationUseCase
) {
    /**
     * A true success means a required document is missing, so true signals an incomplete profile,
     * not a verified one.
     */
    fun evaluate(): Result<RemoteConfigurationError, Boolean> =
        getRemoteProjectConfigurationUseCase().toResult<Any, ProjectConfiguration>()
            .zip(profileRepository.loadProviders(), predicate = DocumentMatchPredicate)
            .mapFailure { RemoteConfigurationError.LoadFailed }

    // True when a document required by the remote configuration is missing from the profile.
    private object DocumentMatchPredicate : (ProjectConfiguration, List<DocumentTypeModel>) -> Boolean {
        /**
         * Remote entries without a document type are dropped; if none remain, any gives false.
         * Example: two required types against a profile holding only the first gives true.
         */
        override fun invoke(
            remoteConfiguration: ProjectConfiguration,
            profileDocuments: List<DocumentTypeModel>
        ): Boolean = remoteConfiguration.documentTypes
            .asSequence()
            .mapNotNull(transform = RemoteDocumentConverter)
            .any { remoteDocument -> remoteDocument !in profileDocuments }
    }

    private object RemoteDocumentConverter : (DocumentConfiguration) -> DocumentTypeModel? {
        override fun invoke(remoteAppConfigurationDocumentItem: DocumentConfiguration): DocumentTypeModel? =
            remoteAppConfigurationDocumentItem.documentType?.toDocumentType()
    }
}

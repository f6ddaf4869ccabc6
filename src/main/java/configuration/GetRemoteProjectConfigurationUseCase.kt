package configuration

import app.mapper3.mapDocumentType
import arrow.core.Either
import remoteconfig.DocumentConfiguration
import remoteconfig.ProjectConfiguration
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationApi

/** The project's remote configuration, read from the backend each time; a failed read is the Left. */
class GetRemoteProjectConfigurationUseCase(private val api: ProjectConfigurationApi) {
    operator fun invoke(): Either<Throwable, ProjectConfiguration> = Either.catch {
        val configuration = api.getProjectConfiguration()
        ProjectConfiguration(
            documentTypes = configuration.documents.orEmpty().map { DocumentConfiguration(mapDocumentType(it.type)) },
            paymentMethodEnabled = configuration.paymentMethodEnabled == true,
            walletConfiguration = ProjectWalletConfiguration(
                enabled = configuration.walletConfiguration.enabled,
                pettyCashEnabled = configuration.walletConfiguration.sections.creditEnabled,
            ),
        )
    }

    /** The same read, under the name the menu calls. */
    fun execute() = invoke()
}

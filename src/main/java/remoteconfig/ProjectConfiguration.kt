package remoteconfig

import configuration.ProjectWalletConfiguration

/** The part of the project's remote configuration that the app reads: the documents it asks for, its wallet. */
data class ProjectConfiguration(
    val documentTypes: List<DocumentConfiguration>,
    val paymentMethodEnabled: Boolean,
    val walletConfiguration: ProjectWalletConfiguration = ProjectWalletConfiguration.default(),
) {
    fun walletConfiguration() = walletConfiguration
}

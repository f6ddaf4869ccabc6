/*
 * Bundles a project's menu, field and document item lists with a payment flag and wallet settings;
 * no property is nullable.
 */
package seat.code.emobility.storage.model

data class PersistedProjectConfiguration(
    val mainMenu: List<PersistedProjectConfigurationMainMenuItem>,
    val fields: List<PersistedProjectConfigurationFieldItem>,
    val documents: List<PersistedProjectConfigurationDocumentItem>,
    val paymentMethodEnabled: Boolean,
    val walletConfiguration: PersistedProjectWalletConfiguration
)

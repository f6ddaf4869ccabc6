package configuration

/** The parts of the project's remote configuration that the wallet reads. */
data class ProjectConfiguration(val walletConfiguration: WalletConfiguration)

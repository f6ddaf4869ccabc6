package configurationusecase

import configuration.ProjectConfiguration
import configuration.WalletConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l4.a_2
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationApi
import seat.code.emobility.api.projectconfiguration.model.WalletConfigurationApiModel

/** The project's remote configuration, read off the main thread; a failed read is the exception that stopped it. */
class GetRemoteProjectConfigurationUseCase(private val api: ProjectConfigurationApi) {
    suspend fun execute(): a_2<Exception, ProjectConfiguration> = withContext(Dispatchers.IO) {
        try {
            a_2.c_2(ProjectConfiguration(api.getProjectConfiguration().walletConfiguration.toWalletConfiguration()))
        } catch (e: Exception) {
            a_2.b_2(e)
        }
    }

    /** A section is offered only while the wallet itself is on. */
    private fun WalletConfigurationApiModel.toWalletConfiguration() = WalletConfiguration(
        isTariffAndPassesEnabled = enabled && sections.tariffAndPassesEnabled,
        isPromoCodeEnabled = enabled && sections.voucherEnabled,
        isCreditsEnabled = enabled && sections.creditEnabled,
        isPaymentMethodEnabled = enabled && sections.paymentMethodEnabled,
    )
}

package configuration

/** Whether the project asks its users for a payment method; a configuration that can't be read asks for none. */
class HasProjectConfigurationPaymentMethodEnabledUseCase(private val getRemoteProjectConfiguration: GetRemoteProjectConfigurationUseCase) {
    operator fun invoke(): Boolean = getRemoteProjectConfiguration().fold({ false }, { it.paymentMethodEnabled })
}

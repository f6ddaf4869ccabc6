/*
 * Decides what a profile that is not yet verified still needs. Missing documents come first; a
 * payment method is required next when payments are unauthorized and the project configuration
 * enables them; otherwise the profile is completed. It never returns a Left.
 */
package auth.usecase

import arrow.core.Either
import arrow.core.right
import configuration.HasProjectConfigurationPaymentMethodEnabledUseCase
import failure.ProfileVerificationError
import mobility.service.Profile
import mobility.service.SealedOption
import mobility.service.areMissingDocuments
import mobility.service.arePaymentsNonAuthorized

class PaymentMethodProfileCheckUseCase constructor(
    private val hasProjectConfigurationPaymentMethodEnabledUseCase: HasProjectConfigurationPaymentMethodEnabledUseCase,
) : ProfileCheckUseCase() {

    private val isPaymentMethodEnabled: Boolean
        get() = hasProjectConfigurationPaymentMethodEnabledUseCase()

    override fun check(profile: Profile): Either<ProfileVerificationError, SealedOption> =
        when {
            profile.areMissingDocuments() ->
                SealedOption.MissingDocuments.right()

            // This case is checked after documents, so a profile missing both gets
            // MissingDocuments. The configuration is read only when payments are unauthorized,
            // because && short-circuits.
            profile.arePaymentsNonAuthorized() && isPaymentMethodEnabled ->
                SealedOption.PaymentMethodRequired.right()

            else ->
                SealedOption.ProfileCompleted.right()
        }
}

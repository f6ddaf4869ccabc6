/*
 * Drives the account-completion screen that follows single sign-on. It validates the country code,
 * phone number and the two legal consents, registers the user, then fetches the user state and
 * maps it to the next screen. onNextClicked chains these steps as Either values with flatMap, so
 * the first Left stops the chain. Validation errors arrive as a NonEmptyList and later failures as
 * a SignUpOutcome, and the fold tells them apart. The legal-link handlers fetch a URL and open it
 * in a web view route, and every view call goes through the nullable view, so it is skipped when
 * no view is attached.
 */
package sso.signin

import analytics.PrivacyPolicyEvent
import analytics.TermsEvent
import analytics.TrackingEvent
import app.analytics.events.LegalLinkType
import app.analytics.events.UrlOpenedEvent
import app.lifecycle.LifecyclePresenter
import app.navigation.WebViewRoutes.webViewRouteFactory
import app.sso2.SsoRegisterUser
import app.validation.PhoneNumberValidator
import arrow.core.Either
import arrow.core.NonEmptyList
import arrow.core.ValidatedNel
import arrow.core.flatMap
import arrow.core.invalidNel
import arrow.core.validNel
import arrow.core.zip
import arrow.typeclasses.Semigroup
import auth.usecase.ProfileVerificationUseCase
import legal.model.LegalDocument
import legal.LegalUrlError
import legal.usecase.GetLegalUrlUseCase as LegalUrlUseCase
import result.toEither
import logging.Logger
import mobility.service.SealedOption
import app.navigation.Screen
import app.view.BaseView
import sso.usecase.RegisterSsoUserUseCase
import sso.usecase.UserStateMapper
import tagging.track
import tracking.Tracker

class SsoCompleteAccountPresenter(
    private val getUserStateUseCase: ProfileVerificationUseCase,
    private val getNextStepNavigationCommandUseCase: UserStateMapper,
    private val getLegalUrlUseCase: LegalUrlUseCase,
    private val ssoRegisterUserUseCase: RegisterSsoUserUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<SsoCompleteAccountPresenter.View>() {

    /**
     * Each case maps to exactly one show method in showActions, and several can be reported
     * together because validation accumulates them.
     */
    sealed class ValidationError {
        object CountryCodeError : ValidationError()
        object PhoneEmptyError : ValidationError()
        object PhoneInvalidError : ValidationError()
        object PrivacyPolicyError : ValidationError()
        object TermsError : ValidationError()
    }

    /**
     * Failures that can only happen after validation passes; at most one is ever reported, since
     * flatMap stops at the first Left.
     */
    sealed class SignUpOutcome {
        object RegistrationFailure : SignUpOutcome()
        object UserStateFailure : SignUpOutcome()
    }

    /**
     * Nothing happens, tracking included, when no view is attached; the code is saved before the
     * flow is finished.
     */
    fun onSsoCodeReceived(code: String) {
        view?.let {
            track(TrackingEvent(screen = "SSO Complete account", action = "SSO code received"), tracker)
            it.saveSsoCode(code)
            it.finishFlow()
        }
    }

    /**
     * The Left side mixes NonEmptyList<ValidationError> with SignUpOutcome, so the when checks the
     * runtime type, and filterIsInstance recovers the element type lost to erasure. For example,
     * an empty phone and unchecked terms yield a list of PhoneEmptyError and TermsError, both
     * errors are shown, and registerUser is never called.
     */
    fun onNextClicked(fields: SignUpFields) {
        perform {
            view?.showLoading()
            view?.clearErrors()
            fields
                .validate()
                .flatMap { registerUser(fields) }
                .flatMap { getUserState() }
                .fold(
                    ifLeft = {
                        view?.hideLoading()
                        Logger.log(screen = "SSO Complete account", error = it.toString())
                        when (it) {
                            is NonEmptyList<*> -> showActions(it.filterIsInstance<ValidationError>())
                            is SignUpOutcome -> showOutcome(it)
                        }
                    },
                    ifRight = {
                        showNavigation(it)
                        view?.hideLoading()
                    }
                )
        }
    }

    /**
     * Only switching the consent on is tracked; switching it off sends nothing.
     */
    fun onPrivacyPolicyToggled(isEnabled: Boolean) {
        if (isEnabled) tracker.track(PrivacyPolicyEvent())
    }

    /**
     * A failed lookup shows the error's toString; on success the link is tracked before the web
     * view route built from the URL opens.
     */
    fun onPrivacyPolicyClicked() {
        perform {
            getLegalUrl(LegalDocument.PRIVACY_POLICY)
                .fold(
                    ifLeft = { view?.showError(it.toString()) },
                    ifRight = {
                        tracker.track(
                            UrlOpenedEvent("SSO Complete account", LegalLinkType.PRIVACY_POLICY)
                        )
                        view?.openScreen(webViewRouteFactory(it))
                    }
                )
        }
    }

    /**
     * Mirrors onPrivacyPolicyToggled for the terms consent.
     */
    fun onTermsAndConditionsToggled(isEnabled: Boolean) {
        if (isEnabled) tracker.track(TermsEvent())
    }

    /**
     * Same flow as onPrivacyPolicyClicked, using the terms document and link type.
     */
    fun onTermsAndConditionsClicked() {
        perform {
            getLegalUrl(LegalDocument.TERMS_AND_CONDITIONS)
                .fold(
                    ifLeft = { view?.showError(it.toString()) },
                    ifRight = {
                        tracker.track(
                            UrlOpenedEvent("SSO Complete account", LegalLinkType.TERMS_AND_CONDITIONS)
                        )
                        view?.openScreen(webViewRouteFactory(it))
                    }
                )
        }
    }

    /**
     * Runs the use case inside await and converts its result to an Either so callers can fold it.
     */
    private suspend fun getLegalUrl(legalDocument: LegalDocument): Either<LegalUrlError, String> =
        await { getLegalUrlUseCase.execute(legalDocument).toEither() }

    /**
     * Any failure from verify collapses into UserStateFailure, so the original error detail is not
     * passed on.
     */
    private suspend fun getUserState(): Either<SignUpOutcome, SealedOption> =
        await {
            getUserStateUseCase.verify()
                .mapLeft { SignUpOutcome.UserStateFailure }
        }

    /**
     * Only RegistrationFailure has a dedicated view method; UserStateFailure goes through the
     * generic showError.
     */
    private fun showOutcome(error: SignUpOutcome) {
        when (error) {
            SignUpOutcome.UserStateFailure -> view?.showError("")
            SignUpOutcome.RegistrationFailure -> view?.showRegistrationError()
        }
    }

    /**
     * Errors are shown in list order, which follows the validation order: country code, phone,
     * terms, then privacy policy.
     */
    private fun showActions(actions: List<ValidationError>) =
        actions.forEach {
            when (it) {
                ValidationError.CountryCodeError -> view?.showCountryCodeError()
                ValidationError.PhoneEmptyError -> view?.showPhoneEmptyError()
                ValidationError.PhoneInvalidError -> view?.showPhoneInvalidError()
                ValidationError.PrivacyPolicyError -> view?.showPrivacyPolicyError()
                ValidationError.TermsError -> view?.showTermsError()
            }
        }

    /**
     * The next screen opens before this one closes, and loading is hidden only after both calls in
     * onNextClicked.
     */
    private fun showNavigation(userState: SealedOption) {
        val navigationTransition = getNextStepNavigationCommandUseCase.mapUserState(userState)
        view?.openScreen(navigationTransition)
        view?.close()
    }

    /**
     * Marketing consent is always sent as false whatever the fields hold, and any registration
     * failure becomes RegistrationFailure.
     */
    private suspend fun registerUser(fields: SignUpFields): Either<SignUpOutcome, Unit> =
        await {
            ssoRegisterUserUseCase.register(
                registerSSOUser = SsoRegisterUser(
                    countryCode = fields.countryCode,
                    phoneNumber = fields.phoneNumber,
                    marketingCommunicationsAccepted = false,
                    termsAndConditionsAccepted = fields.termsAndConditions,
                    privacyPolicyAccepted = fields.privacyPolicy
                )
            ).toEither().mapLeft { SignUpOutcome.RegistrationFailure }
        }

    // Accumulates every validation error instead of stopping at the first one.
    private fun SignUpFields.validate(): Either<NonEmptyList<ValidationError>, Unit> =
        validateCountryCode(countryCode)
            .zip(
                Semigroup.nonEmptyList(),
                validatePhoneNumber(phoneNumber),
                validateTermsAndConditions(termsAndConditions),
                validatePrivacyPolicy(privacyPolicy)
            ) { _, _, _, _ -> }
            .toEither()

    /**
     * The emptiness check comes first, so an empty number reports PhoneEmptyError rather than
     * PhoneInvalidError.
     */
    private fun validatePhoneNumber(phoneNumber: String): ValidatedNel<ValidationError, Unit> =
        when {
            phoneNumber.isEmpty() -> ValidationError.PhoneEmptyError.invalidNel()
            PhoneNumberValidator.isValidPhoneNumber(phoneNumber) -> Unit.validNel()
            else -> ValidationError.PhoneInvalidError.invalidNel()
        }

    /**
     * isBlank also rejects whitespace, so a value such as "  " fails with CountryCodeError.
     */
    private fun validateCountryCode(countryCode: String): ValidatedNel<ValidationError, Unit> =
        if (!countryCode.isBlank()) Unit.validNel()
        else ValidationError.CountryCodeError.invalidNel()

    private fun validatePrivacyPolicy(privacyPolicy: Boolean): ValidatedNel<ValidationError, Unit> =
        if (privacyPolicy) Unit.validNel()
        else ValidationError.PrivacyPolicyError.invalidNel()

    private fun validateTermsAndConditions(termsAndConditions: Boolean): ValidatedNel<ValidationError, Unit> =
        if (termsAndConditions) Unit.validNel()
        else ValidationError.TermsError.invalidNel()

    /**
     * Screen callbacks the presenter drives; the error methods correspond one to one with
     * ValidationError and SignUpOutcome cases.
     */
    interface View : BaseView {
        /** @see saveSsoCode */
        fun finishFlow()

        /** @see onSsoCodeReceived */
        fun saveSsoCode(code: String)

        fun showPhoneEmptyError()
        fun showCountryCodeError()
        fun showPrivacyPolicyError()
        fun showTermsError()
        fun showPhoneInvalidError()
        fun showRegistrationError()
        fun showLoading()
        fun clearErrors()
        fun hideLoading()
        fun openScreen(screen: (String) -> Screen)
        fun close()
        fun showError(errorMessage: String)
    }

    companion object
}

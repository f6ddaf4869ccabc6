/*
 * Runs a sign-up form: it reacts to taps and focus changes, records analytics events, checks the
 * form's fields in a fixed order, then registers and signs in the user and routes to profile
 * creation or phone verification. Form values are read from the attached SignUpView. Each check
 * returns a success that carries that view, so the chain in onSave hands it from step to step
 * until a check fails. The first failure is turned into a ValidationError, and onFail maps each
 * one to a view method. Work that needs a coroutine is wrapped in perform and await, which come
 * from LifecyclePresenter.
 */
package signup.presentation

import app.analytics.events.ButtonTapEvent
import app.analytics.events.LegalLinkType
import app.analytics.events.NavigatedBackEvent
import app.analytics.events.Outcome
import app.analytics.events.ScreenResultEvent
import app.analytics.events.StartScreenEvent
import app.analytics.events.UrlOpenedEvent
import app.config.FeatureFlags
import app.errors.handleMissingView
import app.lifecycle.LifecyclePresenter
import app.localization.ViewModelFactory
import app.navigation.CreateProfileRoute
import app.navigation.EmailSignInRoute
import app.navigation.main
import app.navigation.PhoneVerificationRoute
import app.navigation.WebViewRoutes
import result.Result
import result.Result.Failure as Fail
import result.Result.Success
import result.toResult
import app.navigation.Screen
import app.session.SessionCache
import app.validation.EmailValidator
import app.validation.PasswordValidator
import app.validation.PhoneNumberValidator
import app.view.BaseView
import failure.SsoFailure
import failure.SsoFailure.ConfirmationRequired
import auth.usecase.ProfileVerificationUseCase
import auth.usecase.SignInUseCase
import kotlinx.coroutines.CoroutineScope
import legal.model.LegalDocument
import legal.usecase.GetLegalUrlUseCase
import mobility.service.SealedOption
import registration.analytics.SignUpCompletedEvent
import signup.analytics.EmailFocusEvent
import signup.analytics.InvitationCodeEnteredEvent
import signup.analytics.PasswordFocusEvent
import signup.analytics.PhoneFocusEvent
import signup.domain.SignUpError.EmailInUse
import signup.domain.SignUpError.EmailInvalid
import signup.domain.SignUpError.NotAllowed
import signup.domain.SignUpError.PhoneInvalid
import signup.domain.SignUpError.PrivacyNotAccepted
import signup.domain.SignUpError.ServerError
import signup.domain.SignUpOutcome
import signup.domain.SignUpOutcome.GoToNextStep
import signup.domain.SignUpOutcome.ShowConfirmation
import signup.domain.SignUpRequest
import signup.presentation.SignUpPresenter.ValidationError.*
import signup.usecase.SignUpUseCase
import tagging.track
import tracking.Tracker

/**
 * Screen name passed to most tracked events; the password and phone focus events are built without
 * it.
 */
private const val SIGNUP_SCREEN = "Register - Step 01"
private const val CANCEL_SIGN_IN = "Cancel"
private const val GO_TO_LOGIN = "Go To Login"

/**
 * Both scopes go straight to LifecyclePresenter. The use cases are reached only through the
 * private helpers further down, and localizationProvider only supplies the locale for the sign-up
 * request.
 */
class SignUpPresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val signUpUseCase: SignUpUseCase,
    private val signInUseCase: SignInUseCase,
    private val getLegalUrlUseCase: GetLegalUrlUseCase,
    private val getUserStateUseCase: ProfileVerificationUseCase,
    private val localizationProvider: ViewModelFactory,
    private val tracker: Tracker
) : LifecyclePresenter<SignUpPresenter.SignUpView>(mainScope, backgroundScope) {

    override fun onViewBound(isRecreated: Boolean) {
        // This runs on every attach, including when the view is recreated, and shows the invitation
        // code's field (navigateToHome) or hides it (navigateToOnboarding) depending on the flag.
        perform { showStartScreen() }
    }

    private fun showStartScreen() {
        if (FeatureFlags.isInvitationCodeFlowEnabled) {
            view?.navigateToHome()
        } else {
            view?.navigateToOnboarding()
        }
    }

    /**
     * Tracks a start-screen event, then empties SessionCache and the form. onNextClicked does the
     * same but records a NavigatedBackEvent instead.
     */
    fun onContinueClicked() {
        track(screen = StartScreenEvent(SIGNUP_SCREEN), tracker = tracker)
        SessionCache.clear()
        view?.resetForm()
    }

    fun onNextClicked() {
        track(screen = NavigatedBackEvent(SIGNUP_SCREEN), tracker = tracker)
        SessionCache.clear()
        view?.resetForm()
    }

    /**
     * Only records the tap; no navigation or form change happens here.
     */
    fun onCancelClicked() {
        track(
            screen = ButtonTapEvent(screen = SIGNUP_SCREEN, button = CANCEL_SIGN_IN),
            tracker = tracker
        )
    }

    /**
     * Does nothing, not even tracking, when no view is attached. Otherwise it records the code,
     * puts it into the view and clears any errors shown, including an earlier empty-code error.
     */
    fun onInvitationCodeEntered(code: String) {
        view?.let {
            track(
                screen = InvitationCodeEnteredEvent(screen = SIGNUP_SCREEN, code = code),
                tracker = tracker
            )
            it.setInvitationCode(code)
            it.clearErrors()
        }
    }

    /**
     * Tracking, the form reset and navigation all happen only while a view is attached; the route
     * is built from the view's email property.
     */
    fun onGoToLoginClicked() {
        view?.let {
            track(
                screen = ButtonTapEvent(screen = SIGNUP_SCREEN, button = GO_TO_LOGIN),
                tracker = tracker
            )
            it.resetForm()
            it.navigateTo(EmailSignInRoute.route(it.email))
        }
    }

    /**
     * Each call checks view separately, so a view that detaches after navigating is simply not
     * reset.
     */
    fun onCloseClicked() {
        view?.navigateTo(main)
        view?.resetForm()
    }

    /**
     * Only gaining focus is tracked; losing focus does nothing.
     */
    fun onEmailFocusChanged(hasFocus: Boolean) {
        if (hasFocus) track(
            screen = EmailFocusEvent(screen = SIGNUP_SCREEN),
            tracker = tracker
        )
    }

    fun onPasswordFocusChanged(hasFocus: Boolean) {
        if (hasFocus) track(
            screen = PasswordFocusEvent(),
            tracker = tracker
        )
    }

    /**
     * On failure the generic error is shown and nothing is tracked. The URL-opened event is
     * recorded only when a URL was obtained, just before the web view route is opened.
     */
    fun onPrivacyPolicyClicked() {
        perform {
            getLegalUrl(LegalDocument.PRIVACY_POLICY).fold(
                onFailure = {
                    view?.showGenericError()
                },
                onSuccess = { url ->
                    track(
                        screen = UrlOpenedEvent(
                            screen = SIGNUP_SCREEN,
                            urlOpened = LegalLinkType.PRIVACY_POLICY
                        ),
                        tracker = tracker
                    )
                    view?.navigateTo(WebViewRoutes.webViewRouteFactory(url))
                }
            )
        }
    }

    /**
     * Loading is shown first and hidden after either branch has run. The order of checks decides
     * which single error the user sees. For example, an empty email with a different confirmation
     * email reports only ErrorEmailEmpty, because the mismatch check never runs.
     */
    fun onSave() {
        perform {
            view?.showLoading()
            // Clears old errors and starts the chain with the current view, or with ErrorGeneric
            // if none is attached.
            validateAll()
                .andThen { validateEmail(it.email) }
                .andThen { validateEmailMatch(it.email, it.confirmEmail) }
                .andThen { validatePassword(it.password) }
                .andThen { validateFieldsFilled() }
                .andThen { validatePhone(it.phoneNumber) }
                .andThen { validateInvitationCode(it.invitationCode) }
                .andThen {
                    validateConsents(
                        it.isTermsAndConditionsAccepted,
                        it.isPrivacyPolicyAccepted
                    )
                }
                .andThen { save(it) }
                .onSuccess {
                    // Reached when validation, sign-up and sign-in all succeed, including the case
                    // where sign-in only needs confirmation.
                    track(
                        screen = SignUpCompletedEvent(
                            screen = SIGNUP_SCREEN,
                            result = Outcome.Success
                        ),
                        tracker = tracker
                    )
                    when (it) {
                        GoToNextStep -> goToNextStep()
                        ShowConfirmation -> showConfirmationDialog()
                    }
                }.onFail {
                    // Records a failed result for any error, whether from a local check, sign-up
                    // or sign-in.
                    track(
                        screen = ScreenResultEvent(
                            SIGNUP_SCREEN,
                            result = Outcome.Fail
                        ), tracker = tracker
                    )
                    when (it) {
                        ErrorEmailEmpty -> view?.showEmailEmptyError()
                        ErrorEmailInvalid -> view?.showEmailInvalidError()
                        ErrorEmailMismatch -> view?.showEmailMismatchError()
                        ErrorPasswordEmpty -> view?.showPasswordEmptyError()
                        ErrorPasswordInvalid -> view?.showPasswordInvalidError()
                        ErrorNameMissing -> view?.showNameMissingError()
                        ErrorPhoneEmpty -> view?.showPhoneEmptyError()
                        ErrorPhoneInvalid -> view?.showPhoneInvalidError()
                        // ErrorPrivacy below comes from the server's PrivacyNotAccepted.
                        // ErrorPrivacyNotAccepted comes from the local consent check, so each uses
                        // a different view method.
                        ErrorEmailInUse -> view?.showEmailInUseError()
                        ErrorServer -> view?.showServerError()
                        ErrorTermsNotAccepted -> view?.showTermsNotAcceptedError()
                        ErrorPrivacyNotAccepted -> view?.showPrivacyNotAcceptedError()
                        ErrorInvitationCodeEmpty -> view?.showInvitationCodeEmptyError()
                        ErrorPrivacy -> view?.showPrivacyError()
                        ErrorNotAllowed -> view?.showNotAllowedError()
                        // Raised when no view was attached during validation
                        ErrorGeneric -> handleMissingView(this@SignUpPresenter)
                        is ValidationError.Unknown -> view?.showGenericError()
                    }
                }
            view?.hideLoading()
        }
    }

    fun onPhoneFocusChanged(hasFocus: Boolean) {
        if (hasFocus) track(
            screen = PhoneFocusEvent(),
            tracker = tracker
        )
    }

    /**
     * Same flow as onPrivacyPolicyClicked, with the terms document and link type.
     */
    fun onTermsAndConditionsClicked() {
        perform {
            getLegalUrl(LegalDocument.TERMS_AND_CONDITIONS).fold(
                onFailure = {
                    view?.showGenericError()
                },
                onSuccess = { url ->
                    track(
                        screen = UrlOpenedEvent(
                            screen = SIGNUP_SCREEN,
                            urlOpened = LegalLinkType.TERMS_AND_CONDITIONS
                        ),
                        tracker = tracker
                    )
                    view?.navigateTo(WebViewRoutes.webViewRouteFactory(url))
                }
            )
        }
    }

    private fun goToNextStep() {
        perform {
            // Only a ProfileNotCreated state continues to profile creation. Any other state, like a
            // failed lookup, shows the sign-up error even though the account was already created
            // and signed in.
            getUserState().fold(
                onFailure = {
                    view?.showSignUpError()
                },
                onSuccess = {
                    if (it == SealedOption.ProfileNotCreated) {
                        view?.navigateTo(CreateProfileRoute.factory)
                    } else {
                        view?.showSignUpError()
                    }
                }
            )
        }
    }

    /**
     * Opens phone verification with the email and password, a text made of name and phone number
     * joined by one space, and false as the last argument. Nothing happens if no view is attached.
     */
    private fun showConfirmationDialog() {
        view?.let {
            it.navigateTo(
                PhoneVerificationRoute.factory(
                    it.email,
                    it.password,
                    "${it.name} ${it.phoneNumber}",
                    false
                )
            )
        }
    }

    /**
     * Sign-in runs only after sign-up succeeds, so a sign-up failure skips it. The failure of
     * whichever step failed is converted to a ValidationError for onFail.
     */
    private suspend fun save(view: SignUpView): Result<ValidationError, SignUpOutcome> =
        await {
            val result = signUp(view).andThen { signIn(view) }
            when (result) {
                is Success -> Success(result.value)
                is Fail -> Fail(result.error.toValidationError())
            }
        }

    // The error may come from sign-up or from the following sign-in
    private fun Any.toValidationError(): ValidationError = when (this) {
        is EmailInUse -> ErrorEmailInUse
        is EmailInvalid -> ErrorEmailInvalid
        is PrivacyNotAccepted -> ErrorPrivacy
        is NotAllowed -> ErrorNotAllowed
        is PhoneInvalid -> ErrorPhoneInvalid
        is ServerError -> ErrorServer
        else -> ValidationError.Unknown()
    }

    private suspend fun getLegalUrl(document: LegalDocument) =
        await { getLegalUrlUseCase.execute(document) }

    /**
     * Builds the request from every form field plus the current locale. The error type is Any,
     * which is why the mapping above matches on Any.
     */
    private suspend fun signUp(view: SignUpView): Result<Any, Unit> =
        await {
            signUpUseCase.signUp(
                SignUpRequest(
                    email = view.email,
                    password = view.password,
                    name = view.name,
                    phone = view.phoneNumber,
                    invitationCode = view.invitationCode,
                    locale = localizationProvider.currentLocale(),
                    isTermsAndConditionsAccepted = view.isTermsAndConditionsAccepted,
                    isPrivacyPolicyAccepted = view.isPrivacyPolicyAccepted,
                    isMarketingAccepted = view.isMarketingAccepted
                )
            )
        }

    /**
     * Success leads to GoToNextStep. ConfirmationRequired is also treated as success and leads to
     * ShowConfirmation, so onSave counts it as a completed sign-up. Every other sign-in error
     * becomes SsoFailure.Unknown.
     */
    private suspend fun signIn(view: SignUpView): Result<SsoFailure, SignUpOutcome> =
        await {
            val signInResult = signInUseCase.signIn(view.email, view.password)
            when (signInResult) {
                is Success -> Success(GoToNextStep)
                is Fail ->
                    if (signInResult.error == ConfirmationRequired) Success(ShowConfirmation)
                    else Fail(SsoFailure.Unknown)
            }
        }

    /**
     * The verify result is converted with toResult so that goToNextStep can fold it like the other
     * results.
     */
    private suspend fun getUserState() =
        await {
            getUserStateUseCase.verify().toResult()
        }

    /**
     * Always the first step of the chain: it clears old errors before any check runs and supplies
     * the view that the later steps read.
     */
    private fun validateAll(): Result<ValidationError, SignUpView> {
        view?.clearErrors()
        return successResult()
    }

    /**
     * A null name passes, while an empty or whitespace-only name such as "   " fails with
     * ErrorNameMissing. With no view attached, the fallback successResult itself fails with
     * ErrorGeneric.
     */
    private fun validateFieldsFilled(): Result<ValidationError, SignUpView> =
        view?.name?.let {
            if (it.isBlank()) {
                Fail(ErrorNameMissing)
            } else {
                successResult()
            }
        } ?: successResult()

    /**
     * The empty check comes first, so "" reports ErrorEmailEmpty rather than ErrorEmailInvalid.
     */
    private fun validateEmail(email: String): Result<ValidationError, SignUpView> =
        when {
            email.isEmpty() -> Fail(ErrorEmailEmpty)
            !EmailValidator.isValidEmail(email) -> Fail(ErrorEmailInvalid)
            else -> successResult()
        }

    private fun validateEmailMatch(email: String, confirmEmail: String):
            Result<ValidationError, SignUpView> {
        return if (email == confirmEmail) successResult() else Fail(ErrorEmailMismatch)
    }

    /**
     * An empty password gets its own error before the validator rules are applied.
     */
    private fun validatePassword(password: String): Result<ValidationError, SignUpView> {
        return when {
            password.isEmpty() -> Fail(ErrorPasswordEmpty)
            !PasswordValidator.isValidPassword(password) -> Fail(ErrorPasswordInvalid)
            else -> successResult()
        }
    }

    /**
     * As with the password, "" reports ErrorPhoneEmpty and only non-empty input reaches
     * PhoneNumberValidator.
     */
    private fun validatePhone(phone: String): Result<ValidationError, SignUpView> {
        return when {
            phone.isEmpty() -> Fail(ErrorPhoneEmpty)
            !PhoneNumberValidator.isValidPhoneNumber(phone) -> {
                Fail(ErrorPhoneInvalid)
            }
            else -> successResult()
        }
    }

    /**
     * Fails only when both are true: the code is null or "" and the invitation flow flag is on.
     * With the flag off, an empty code passes. A code of " " is not empty, so it passes.
     */
    private fun validateInvitationCode(code: String?): Result<ValidationError, SignUpView> =
        when {
            code.isNullOrEmpty() and FeatureFlags.isInvitationCodeFlowEnabled -> Fail(
                ErrorInvitationCodeEmpty
            )
            else -> successResult()
        }

    /**
     * Terms are checked before privacy, so if both are unchecked only ErrorTermsNotAccepted is
     * reported.
     */
    private fun validateConsents(
        isTermsAndConditionsAccepted: Boolean,
        isPrivacyPolicyAccepted: Boolean
    ): Result<ValidationError, SignUpView> {
        return when {
            !isTermsAndConditionsAccepted -> Fail(ErrorTermsNotAccepted)
            !isPrivacyPolicyAccepted -> Fail(ErrorPrivacyNotAccepted)
            else -> successResult()
        }
    }

    /**
     * Every passing check ends here. Reading view at this moment means a view that detached
     * mid-chain turns a pass into ErrorGeneric.
     */
    private fun successResult(): Result<ValidationError, SignUpView> {
        return view?.let { Success(it) } ?: Fail(ErrorGeneric)
    }

    /**
     * The view that the presenter drives. Its properties are the form values read by the checks
     * and by signUp, and navigateTo takes a factory from String to Screen instead of a Screen.
     */
    interface SignUpView : BaseView {
        fun navigateTo(screen: (String) -> Screen)
        fun navigateToHome()
        fun navigateToOnboarding()
        fun showLoading()
        fun hideLoading()
        fun showEmailEmptyError()
        fun showEmailMismatchError()
        fun showPhoneEmptyError()
        fun showNameMissingError()
        fun showTermsNotAcceptedError()
        fun showPhoneInvalidError()
        fun showNotAllowedError()
        fun showPrivacyError()
        fun showPasswordEmptyError()
        fun showGenericError(message: String = "")
        fun showPasswordInvalidError()
        fun showSignUpError()
        fun showServerError()
        fun showPrivacyNotAcceptedError()
        fun showEmailInvalidError()
        fun setInvitationCode(code: String?)
        fun showInvitationCodeEmptyError()
        fun showEmailInUseError()
        /**
         * Nullable, unlike email and password; a null name passes validateFieldsFilled.
         */
        val name: String?
        val email: String
        val password: String
        val confirmEmail: String
        val phoneNumber: String
        /**
         * Nullable; null is treated like "" by validateInvitationCode.
         */
        val invitationCode: String?
        val isTermsAndConditionsAccepted: Boolean
        val isPrivacyPolicyAccepted: Boolean
        val isMarketingAccepted: Boolean
        fun clearErrors()
        fun resetForm()
    }

    /**
     * One object per error case, except Unknown. toValidationError builds Unknown with its default
     * empty value, and onFail matches it by type.
     */
    sealed class ValidationError {
        object ErrorEmailInUse : ValidationError()
        object ErrorEmailMismatch : ValidationError()
        object ErrorNameMissing : ValidationError()
        object ErrorEmailEmpty : ValidationError()
        object ErrorInvitationCodeEmpty : ValidationError()
        object ErrorPasswordEmpty : ValidationError()
        object ErrorPhoneEmpty : ValidationError()
        object ErrorEmailInvalid : ValidationError()
        object ErrorPrivacy : ValidationError()
        object ErrorServer : ValidationError()
        object ErrorPasswordInvalid : ValidationError()
        object ErrorPhoneInvalid : ValidationError()
        object ErrorNotAllowed : ValidationError()
        object ErrorGeneric : ValidationError()
        data class Unknown(val value: String = "") : ValidationError()
        object ErrorPrivacyNotAccepted : ValidationError()
        object ErrorTermsNotAccepted : ValidationError()
    }

    companion object
}

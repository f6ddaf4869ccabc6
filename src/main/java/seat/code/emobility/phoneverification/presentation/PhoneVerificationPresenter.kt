/*
 * Runs the code step of a sign-up. It sends or resends the code for the view's email, waits until
 * the entered code is whole and confirms it. It then signs in and asks the profile verification
 * for the user's state, which UserStateMapper turns into the navigation command. Errors from
 * sending and from confirming share one mapping to dialogs, while sign-in and profile failures go
 * to the login error, whose dismissal closes the screen.
 */
package seat.code.emobility.phoneverification.presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import app.validation.CodeValidator
import app.view.BaseView
import auth.usecase.ProfileVerificationUseCase
import auth.usecase.SignInUseCase
import phoneverification.usecase.ConfirmSignUpUseCase
import phoneverification.usecase.PhoneVerificationError
import phoneverification.usecase.ResendSignUpCodeUseCase
import result.Result
import sso.usecase.UserStateMapper

/**
 * The phone verification after a sign-up: sends the code when asked to on launch, resends it on request, and once
 * the user has typed a whole code confirms it, signs in with the account's email and password and goes on to the
 * account's next step.
 */
class PhoneVerificationPresenter(
    private val confirmSignUpUseCase: ConfirmSignUpUseCase,
    private val resendSignUpCodeUseCase: ResendSignUpCodeUseCase,
    private val signInUseCase: SignInUseCase,
    private val profileVerificationUseCase: ProfileVerificationUseCase,
    private val userStateMapper: UserStateMapper,
) : LifecyclePresenter<PhoneVerificationPresenter.PhoneVerificationView>() {

    interface PhoneVerificationView : BaseView {
        val email: String
        val password: String
        val sendCodeOnLaunch: Boolean
        val enteredCode: String
        fun bindCommands(command: (String) -> Screen)
        fun showAttemptsBlockedDialog()
        fun showAttemptsLimitDialog()
        fun showErrorMessage(error: String)
        fun showLoginError(error: String)
        fun showCodeMismatchDialog()
        fun showCodeExpiredDialog()
        fun clearCodeInput()
        fun showResendCodeSnackbar()
        fun showLoading()
        fun hideLoading()
        fun close()
    }

    override fun onViewBound(firstTime: Boolean) {
        // Sends only on the first bind, and only when the view asks for it.
        if (firstTime && view?.sendCodeOnLaunch == true) sendCode(confirmToUser = false)
    }

    fun resendCode() = sendCode(confirmToUser = true)

    fun onCodeChanged() {
        val view = view ?: return
        val code = view.enteredCode
        // Returns until CodeValidator accepts the code, so a partly typed code does nothing.
        if (!CodeValidator.isValidCode(code)) return
        val email = view.email
        val password = view.password
        // Email and password are read before the work starts, and the same view instance gets both
        // loading calls.
        perform {
            view.showLoading()
            when (val confirmed = await { confirmSignUpUseCase.confirm(email, code) }) {
                is Result.Failure -> showError(confirmed.error)
                is Result.Success -> signIn(email, password)
            }
            // Hidden only after the confirm and the whole sign-in step.
            view.hideLoading()
        }
    }

    fun onDialogDismissed() {
        // Clears the input after a dialog, so a new code can be typed.
        view?.clearCodeInput()
    }

    fun onLoginErrorDismissed() {
        view?.close()
    }

    fun onBackClicked() {
        view?.close()
    }

    private suspend fun signIn(email: String, password: String) {
        // A failed sign-in shows the login error and skips the profile check.
        if (await { signInUseCase.signIn(email, password) } is Result.Failure) {
            view?.showLoginError("")
            return
        }
        // The phone is confirmed and the session kept: the account's state picks the next screen.
        await { profileVerificationUseCase.verify() }.fold(
            ifLeft = { view?.showLoginError("") },
            ifRight = { state ->
                view?.bindCommands(userStateMapper.mapUserState(state))
                view?.close()
            },
        )
    }

    private fun sendCode(confirmToUser: Boolean) {
        // Without a bound view, nothing is sent.
        val email = view?.email ?: return
        perform {
            // No loading is shown; a failed send maps through the same errors as a failed confirm.
            when (val sent = await { resendSignUpCodeUseCase.resend(email) }) {
                is Result.Failure -> showError(sent.error)
                is Result.Success -> if (confirmToUser) view?.showResendCodeSnackbar()
            }
        }
    }

    /**
     * CodeMismatch, CodeExpired, AttemptsLimit and AttemptsBlocked each open their own dialog;
     * only Unknown carries text to show.
     */
    private fun showError(error: PhoneVerificationError) {
        when (error) {
            PhoneVerificationError.CodeMismatch -> view?.showCodeMismatchDialog()
            PhoneVerificationError.CodeExpired -> view?.showCodeExpiredDialog()
            PhoneVerificationError.AttemptsLimit -> view?.showAttemptsLimitDialog()
            PhoneVerificationError.AttemptsBlocked -> view?.showAttemptsBlockedDialog()
            is PhoneVerificationError.Unknown -> view?.showErrorMessage(error.message)
        }
    }
}

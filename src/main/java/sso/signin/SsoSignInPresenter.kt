/*
 * Drives the single sign-on flow. onCupraSignIn asks for the authorization config for the CUPRA_ID
 * account type and hands its intent to the view to launch. The result comes back through either
 * the web-view error callback or the success callback. On success, sign-in runs first, then
 * profile verification. Each failure is mapped onto the private result type, so the view shows one
 * matching message or navigates. Loading is hidden on every path except a successfully launched
 * intent, where it stays visible until a callback arrives.
 */
package sso.signin

import auth.usecase.ProfileVerificationUseCase
import android.content.Intent
import failure.SsoFailure
import failure.ProfileVerificationError as UserStateFailure
import app.navigation.Screen
import logging.Logger
import result.Result
import result.toResult
import app.lifecycle.LifecyclePresenter
import mobility.service.SealedOption as ProfileVerificationState
import app.navigation.SsoCompleteAccountRoute
import app.sso2.SsoAccountType
import app.sso2.SsoLoginResult as SsoAuthorizationConfig
import app.sso2.SsoAuthorizationError
import app.sso2.SsoAuthorizationResponse
import app.sso2.SsoFlowState
import app.view.BaseView
import sso.usecase.SsoConfigLookup
import sso.usecase.SsoSignInUseCase
import sso.usecase.UserStateMapper

class SsoSignInPresenter(
    private val getSsoAuthorizationIntentUseCase: SsoConfigLookup,
    private val getNextStepNavigationCommandUseCase: UserStateMapper,
    private val getUserStateUseCase: ProfileVerificationUseCase,
    private val ssoSignInUseCase: SsoSignInUseCase
) : LifecyclePresenter<SsoSignInPresenter.SsoSignInView>() {

    /**
     * Internal failure outcomes for the post-authorization steps. Cancelled comes only from an
     * Unverified profile, and it leads to the complete-account route rather than an error message.
     */
    private sealed class SsoSignInResult {
        object NetworkFailure : SsoSignInResult()
        object TimeoutFailure : SsoSignInResult()
        object UnknownFailure : SsoSignInResult()
        object Cancelled: SsoSignInResult()
    }

    interface SsoSignInView : BaseView {
        fun showLoading()
        fun hideLoading()
        fun launchIntent(intent: Intent)
        fun navigateTo(route: (String) -> Screen)
        fun close()

        fun showConnectionError()
        fun showUnknownError()

        fun showNetworkError()
        fun showTimeoutError()
    }

    fun onCupraSignIn() = perform {
        view?.showLoading()

        // On failure, Started shows a connection error and Finished shows an unknown error. Any
        // other SsoFlowState value only hides loading and logs, with no message.
        when(val result = getSsoAuthorizationIntent(ssoAccountType = SsoAccountType.CUPRA_ID)){
            is Result.Success -> view?.launchIntent(intent = result.value.intent)
            is Result.Failure -> {
                view?.hideLoading()
                Logger.log("Error getting SSOIntent: ${result.error}")
                if (result.error == SsoFlowState.Started){
                    view?.showConnectionError()
                }else if (result.error == SsoFlowState.Finished){
                    view?.showUnknownError()
                }
            }
        }
    }

    fun onSsoWebViewError(ssoAuthorizationError: SsoAuthorizationError?) {
        view?.hideLoading()
        Logger.log("Error SSO WebView: ${ssoAuthorizationError?.authorizationException}")
        // Only an exception whose code equals 1 (the user cancelled) is shown without an error message. A null error or a
        // null exception also compares unequal to 1, so either one shows the unknown error.
        if (ssoAuthorizationError?.authorizationException?.code != 1){
            view?.showUnknownError()
        }
    }

    fun onSsoAuthorizationSucceeded(authorizationResponse: SsoAuthorizationResponse) {
        perform {
            // The user state is only queried once the sign in has succeeded
            val userState = ssoSignIn(authorizationResponse)
                .flatMap { queryUserState() }

            // Loading is hidden once here, before branching, so both the success and failure
            // branches leave it hidden.
            view?.hideLoading()

            when(userState){
                is Result.Success -> navigateToNextStep(userState.value)
                is Result.Failure -> {
                    Logger.log("Error SSO sign in: ${userState.error}")
                    // This branch handles each variant of the sealed result type, so a new variant
                    // needs a branch here.
                    when(userState.error){
                        SsoSignInResult.Cancelled -> closeWithResult()
                        SsoSignInResult.TimeoutFailure -> view?.showTimeoutError()
                        SsoSignInResult.UnknownFailure -> view?.showUnknownError()
                        SsoSignInResult.NetworkFailure -> view?.showNetworkError()
                    }
                }
            }
        }
    }

    /**
     * Wraps the config lookup in await. The failure side is the SsoFlowState checked by
     * onCupraSignIn.
     */
    private suspend fun getSsoAuthorizationIntent(
        ssoAccountType: SsoAccountType
    ): Result<SsoFlowState, SsoAuthorizationConfig> =
        await {
            getSsoAuthorizationIntentUseCase.getConfigForType(ssoAccountType)
        }

    /**
     * Only SsoFailure.Timeout becomes TimeoutFailure, and every other sign-in failure becomes
     * UnknownFailure. Success carries Unit, so the caller's flatMap only sequences the
     * verification after it.
     */
    private suspend fun ssoSignIn(ssoAuthorizationResponse: SsoAuthorizationResponse): Result<SsoSignInResult, Unit> =
        await {
            ssoSignInUseCase.execute(ssoAuthorizationResponse)
                .mapError {
                    if (it == SsoFailure.Timeout) {
                        SsoSignInResult.TimeoutFailure
                    } else {
                        SsoSignInResult.UnknownFailure
                    }
                }
        }

    /**
     * toResult adapts the verification outcome to Result. Unverified becomes Cancelled, and every
     * other verification error becomes NetworkFailure, so it shows the network message.
     */
    private suspend fun queryUserState(): Result<SsoSignInResult, ProfileVerificationState> =
        await {
            getUserStateUseCase.verify().toResult().mapError {
                if (it == UserStateFailure.Unverified) {
                    SsoSignInResult.Cancelled
                } else {
                    SsoSignInResult.NetworkFailure
                }
            }
        }

    /**
     * The user state maps to a route builder, which is passed to the view. The view is then
     * closed, in the same navigate-then-close order as closeWithResult.
     */
    private fun navigateToNextStep(profileVerificationState: ProfileVerificationState) {
        getNextStepNavigationCommandUseCase.mapUserState(profileVerificationState).also {
            view?.navigateTo(it)
            view?.close()
        }
    }

    /**
     * Reached for an Unverified profile. It sends the user to the complete-account route instead
     * of showing an error, then closes the view.
     */
    private fun closeWithResult() {
        view?.navigateTo(SsoCompleteAccountRoute.route)
        view?.close()
    }

    companion object

}

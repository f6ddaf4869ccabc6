/*
 * Drives the identity-verification web page of a registration step. It uses the same
 * token-and-headers load as the payment screen, triggered on bind and by either retry callback.
 * Closing or succeeding hands the view a screen callback before closing it: main after a confirmed
 * close, which also signs the user out and resets Validation, or
 * RegistrationCompletedRoute.factory after success. The other callbacks record analytics under one
 * step label, show errors, or switch the view to progress or to the card form.
 */
package pritavio.presentation

import app.analytics.Tracker
import app.analytics.events.ScreenWithPropertiesEvent
import app.analytics.payment.ActionEvent
import app.analytics.payment.ActionResult
import app.analytics.payment.StepEvent
import app.analytics.payment.StepResult
import app.lifecycle.LifecyclePresenter
import logging.Logger
import app.navigation.main
import app.view.BaseView
import app.navigation.RegistrationCompletedRoute
import result.Result
import app.navigation.Screen
import app.storage2.SessionStorage
import app.util.Validation
import auth.usecase.SignOutAndInvalidateUserSessionUseCase
import mobility.service.SignOutResponse
import tagging.track
import java.util.Locale

class PritaVioRegistrationPresenter(
    private val signOutAndInvalidateUserSessionUseCase: SignOutAndInvalidateUserSessionUseCase,
    private val sessionPreferences: SessionStorage,
    private val tracker: Tracker,
    private val localeLanguageTag: String = Locale.getDefault().toLanguageTag()
) : LifecyclePresenter<PritaVioRegistrationPresenter.RegistrationView>() {
    interface RegistrationView : BaseView {
        val url: String
        /**
         * The presenter calls this just before close, so the value set last is the one in place
         * when the view closes.
         */
        fun setCallback(callback: (String) -> Screen)
        fun close()
        fun loadUrl(url: String, headers: Map<String, String>)
        fun showError()
        fun showProgress()
        fun showCardForm()
        fun showCardValidationError()
    }

    companion object {
        private const val ANALYTIC_CONST = "Register - Step 04"
    }

    private suspend fun getToken(): String? {
        return await { sessionPreferences.getAccessToken() }
    }

    /**
     * Runs in launchBackground. The view is read again after the token wait, so an unbound view at
     * that point drops the load.
     */
    private fun loadIdentityPage() {
        launchBackground {
            val token = getToken()
            if (token != null) {
                // Without a bound view there is nothing to load into
                view?.let { currentView ->
                    currentView.loadUrl(
                        url = currentView.url,
                        headers = mapOf(
                            "Authorization" to "Bearer $token",
                            "Accept-Language" to localeLanguageTag,
                            "Accept-Version" to "v2"
                        )
                    )
                }
            } else {
                reportMissingToken()
            }
        }
    }

    private fun reportMissingToken() {
        Logger.log("Token is null when loading webview")
        view?.showError()
    }

    /**
     * firstBind is ignored, so each rebind reloads the page.
     */
    override fun onViewBound(firstBind: Boolean) {
        loadIdentityPage()
    }

    fun onRetryIdentity() {
        loadIdentityPage()
    }

    fun onCardFormRequested() {
        view?.showCardForm()
    }

    /**
     * Same effect as onRetryIdentity: both only reload the identity page.
     */
    fun onIdentityRetry() {
        loadIdentityPage()
    }

    /**
     * Steps run in order. The close is tracked first, the sign-out is awaited, Validation is
     * reset, and the main callback is set before the view is closed.
     */
    fun onCloseConfirmed() {
        launchBackground {
            tracker.track(ScreenWithPropertiesEvent(ANALYTIC_CONST))
            signOut()
            Validation.reset()
            view?.setCallback(main)
            view?.close()
        }
    }

    fun onIdentityVerified() {
        tracker.track(ActionEvent(ANALYTIC_CONST, ActionResult.Success))
    }

    /**
     * Sets the completed-registration callback before closing, like onCloseConfirmed but with no
     * sign-out or reset.
     */
    fun onRegistrationSuccess() {
        tracker.track(StepEvent(ANALYTIC_CONST, StepResult.Success))
        view?.setCallback(RegistrationCompletedRoute.factory)
        view?.close()
    }

    fun onRegistrationFailure() {
        tracker.track(ActionEvent(ANALYTIC_CONST, ActionResult.Failure))
        view?.showError()
    }

    /**
     * Logs the message and records an identity-failure step, while onRegistrationFailure records a
     * failed action. Both show the same error.
     */
    fun onIdentityFailure(message: String) {
        launchBackground {
            tracker.track(StepEvent(ANALYTIC_CONST, StepResult.IdentityFailure))
            Logger.log("Error in Payment Identity verification :$message")
            view?.showError()
        }
    }

    fun onLoadingStarted() {
        view?.showProgress()
    }

    fun onCardValidationFailure() {
        launchBackground {
            tracker.track(StepEvent(ANALYTIC_CONST, StepResult.CardValidationFailure))
            view?.showCardValidationError()
        }
    }

    /**
     * The use case's return value is dropped, so onCloseConfirmed does not branch on it.
     */
    private suspend fun signOut() {
        await { signOutAndInvalidateUserSessionUseCase.invoke() }
    }
}

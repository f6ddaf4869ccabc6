/*
 * Drives the web page for adding a payment method. When the view is bound, and again on reload or
 * retry, it reads an access token from session storage and asks the view to load its own URL with
 * bearer-token, language and API-version headers. If there is no token, it logs the problem and
 * shows an error instead. The other callbacks record analytics events under one shared label and
 * then close the view or show an error. Every view call is skipped when no view is bound.
 */
package pritavio.presentation

import tracking.Tracker
import app.analytics.events.ScreenWithPropertiesEvent
import app.analytics.payment.ActionEvent
import app.analytics.payment.ActionResult
import app.analytics.payment.StepEvent
import app.analytics.payment.StepResult
import app.lifecycle.LifecyclePresenter
import logging.Logger
import app.view.BaseView
import app.storage2.SessionStorage
import java.util.Locale

class PritaVioPresenter(
    private val sessionPreferences: SessionStorage,
    private val tracker: Tracker,
    private val localeLanguageTag: String = Locale.getDefault().toLanguageTag()
) : LifecyclePresenter<PritaVioPresenter.PritaVioView>() {
    interface PritaVioView : BaseView {
        /**
         * Supplied by the view and read again on every load, so the presenter keeps no URL of its
         * own.
         */
        val url: String
        fun showError()
        fun close()
        fun loadUrl(url: String, headers: Map<String, String>)
        fun showCardValidationError()
    }

    companion object {
        /**
         * One label for every event this screen records, so close, success and failure events
         * group together.
         */
        private const val ANALYTIC_CONST = "Add credit card"
    }

    /**
     * A null result is the missing-token case and goes to reportMissingToken instead of a load.
     */
    private suspend fun getToken(): String? {
        return await { sessionPreferences.getAccessToken() }
    }

    /**
     * The view is looked up again after the token wait, so if it was unbound in the meantime the
     * load is dropped.
     */
    private fun loadAddPaymentMethodPage() {
        perform {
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
     * Loads on every bind, not only the first, because firstBind is never checked.
     */
    override fun onViewBound(firstBind: Boolean) {
        loadAddPaymentMethodPage()
    }

    fun onReloadRequested() {
        loadAddPaymentMethodPage()
    }

    fun onRetry() {
        loadAddPaymentMethodPage()
    }

    fun onClose() {
        tracker.track(ScreenWithPropertiesEvent(ANALYTIC_CONST))
        view?.close()
    }

    /**
     * Records a success action event only and leaves the view as it is.
     */
    fun trackSuccess() {
        tracker.track(ActionEvent(ANALYTIC_CONST, ActionResult.Success))
    }

    fun onAddMethodSuccess() {
        tracker.track(StepEvent(ANALYTIC_CONST, StepResult.Success))
        view?.close()
    }

    fun onAddMethodError() {
        tracker.track(ActionEvent(ANALYTIC_CONST, ActionResult.Failure))
        view?.showError()
    }

    /**
     * Unlike onAddMethodError, records an identity-failure step and logs the message before
     * showing the same error.
     */
    fun onAddMethodFailure(message: String) {
        launchBackground {
            tracker.track(StepEvent(ANALYTIC_CONST, StepResult.IdentityFailure))
            Logger.log("Error in Payment Identity verification :$message")
            view?.showError()
        }
    }

    fun onCardValidationFailure() {
        launchBackground {
            tracker.track(StepEvent(ANALYTIC_CONST, StepResult.CardValidationFailure))
            view?.showCardValidationError()
        }
    }
}

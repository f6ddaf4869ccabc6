/*
 * Decides how support is contacted. A project code from the persisted anonymous token shows a
 * fixed email address for two corporate projects. Otherwise it sets a mail handler from the
 * feature-flag email or the default support route. Every call then dismisses the view and records
 * a button-tap event.
 */
package app.menu

import app.analytics.Tracker
import app.analytics.events.ButtonTapEvent
import app.config.FeatureFlags
import result.Result
import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveAnonymousTokenUseCase
import app.navigation.SupportRoute
import app.navigation.WebViewRoutes
import app.navigation.Screen
import errors.AnonymousTokenError
import app.view.BaseView
import tagging.track

class SupportPresenter(
    private val tracker: Tracker,
    private val getPersistedAnonymousTokenUseCase: ObserveAnonymousTokenUseCase
) : LifecyclePresenter<SupportPresenter.View>() {

    interface View : BaseView {
        fun setMailHandler(function: Function1<String, Screen>)
        fun showEmailAddress(address: String)
        fun dismiss()
    }

    /**
     * Keeps only the project code on success and returns a failure unchanged, so a token error
     * takes the same path as a non-corporate code.
     */
    private fun loadAnonymousToken(): Result<AnonymousTokenError, String> =
        when (val anonymousTokenResult = getPersistedAnonymousTokenUseCase.observeAnonymousToken()) {
            is Result.Success -> {
                Result.Success(anonymousTokenResult.value.projectCode)
            }
            is Result.Failure -> {
                anonymousTokenResult
            }
        }

    /**
     * Exact, case-sensitive match against two fixed codes; any other value, including an empty
     * one, is not corporate.
     */
    private fun isCorporateProject(domain: String): Boolean =
        domain == "porschefactory" || domain == "Mobility@Porsche"

    private fun applySupportEmail() {
        val email = FeatureFlags.instance().supportEmail()
        // An empty flag value selects the default support route; a non-empty one goes to the
        // web-view route factory as its URL.
        val handler = if (email.isEmpty()) {
            SupportRoute.factory
        } else {
            WebViewRoutes.webViewRouteFactory(email)
        }

        view?.setMailHandler(handler)
    }

    fun contactSupport() {
        when (val anonymousTokenResult = loadAnonymousToken()) {
            is Result.Success -> {
                when (isCorporateProject(anonymousTokenResult.value)) {
                    true -> view?.showEmailAddress("support@fleet.example")
                    false -> applySupportEmail()
                }
            }
            is Result.Failure -> applySupportEmail()
        }

        view?.dismiss()
        tracker.track(ButtonTapEvent("Hamburger Menu", "Contacted Support"))
    }

    companion object
}

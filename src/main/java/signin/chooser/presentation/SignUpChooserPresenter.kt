/*
 * Presenter for a sign-up chooser screen. On each bind it logs a screen-ready event and then shows
 * either a continue option or a login prompt, chosen by the guest-user feature flag. Both action
 * buttons log an event, show sign-up and close. Close and back close the view without logging
 * anything.
 */
package signin.chooser.presentation

import app.analytics.events.NavigatedBackEvent
import app.analytics.events.ScreenReadyEvent
import app.analytics.events.ScreenWithPropertiesEvent
import app.config.featureFlags
import app.lifecycle.LifecyclePresenter
import tagging.track
import tracking.Tracker
import app.view.BaseView

class SignUpChooserPresenter(
    private val tracker: Tracker
) : LifecyclePresenter<SignUpChooserPresenter.SignUpView>() {

    interface SignUpView : BaseView {
        fun showSignUp()
        fun showLoginPrompt()
        fun close()
        fun showContinue()
    }

    private fun updateLoginState() {
        // The flag is read again on every bind, so a changed value shows up the next time the view
        // binds.
        val isGuestUserConfig = featureFlags().isGuestUserConfig()
        if (isGuestUserConfig) {
            getView()?.showContinue()
        } else if (!isGuestUserConfig) {
            getView()?.showLoginPrompt()
        }
    }

    override fun onViewBound(isBound: Boolean) {
        if (isBound) {
            track(ScreenReadyEvent("Log in to continue"), tracker)
            updateLoginState()
        }
    }

    fun onSignInClicked() {
        // This path is logged as a back navigation, while onSignUpClicked logs a screen event. The
        // view calls that follow are the same in both.
        track(NavigatedBackEvent("Log in to continue"), tracker)
        getView()?.showSignUp()
        getView()?.close()
    }

    fun onSignUpClicked() {
        track(ScreenWithPropertiesEvent("Log in to continue"), tracker)
        getView()?.showSignUp()
        getView()?.close()
    }

    /**
     * Close and back-press do the same thing and log no event.
     */
    fun onCloseClicked() {
        getView()?.close()
    }

    fun onBackPressed() {
        getView()?.close()
    }

    companion object
}

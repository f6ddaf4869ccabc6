/*
 * Presenter for a chooser screen that offers sign-in or sign-up. When the view binds, it shows a
 * plain prompt in single-project mode. Otherwise it shows a project name read from the persisted
 * anonymous token. Each button tap logs a tap event, asks the view to navigate and then closes it.
 */
package signin.chooser.presentation

import app.analytics.events.ButtonTapEvent
import app.mainstate2.ObserveAnonymousTokenUseCase
import app.lifecycle.LifecyclePresenter
import app.navigation.SignInRoute
import app.navigation.SignUpRoute
import arrow.core.Either
import app.navigation.Screen
import tagging.track
import tracking.Tracker
import app.view.BaseView

class SignInChooserPresenter(
    private val isMultiProject: Boolean,
    private val getPersistedAnonymousTokenUseCase: ObserveAnonymousTokenUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<SignInChooserPresenter.SignInView>() {

    interface SignInView : BaseView {
        fun showSignInPrompt()
        fun showProjectName(name: String)
        fun navigate(route: (String) -> Screen)
        fun close()
    }

    /**
     * The branch runs inside perform because the multi-project path has to call the suspending
     * getProjectName.
     */
    private fun updateTitle() {
        perform {
            if (!isMultiProject) {
                getView()?.showSignInPrompt()
            } else {
                getView()?.showProjectName(getProjectName())
            }
        }
    }

    /**
     * A Left result and a Right holding null both give an empty name, so the view always gets a
     * string.
     */
    private suspend fun getProjectName(): String = await {
        when (val token = getPersistedAnonymousTokenUseCase()) {
            is Either.Left -> ""
            is Either.Right -> token.value?.getDisplayName().orEmpty()
        }
    }

    fun onSignInClicked() {
        // Both buttons share the screen label and differ only in the second argument, which tells
        // the taps apart in analytics.
        track(ButtonTapEvent("Log in to continue", "SignIn"), tracker)

        // Each getView call is a safe call, so navigation and close are both skipped when no view
        // is attached.
        getView()?.navigate(SignInRoute.route)
        getView()?.close()
    }

    fun onSignUpClicked() {
        track(ButtonTapEvent("Log in to continue", "SignUp"), tracker)

        getView()?.navigate(SignUpRoute.route)
        getView()?.close()
    }


    /**
     * The title is refreshed on every bind but not on unbind.
     */
    override fun onViewBound(isBound: Boolean) {
        if (isBound) updateTitle()
    }

    companion object
}

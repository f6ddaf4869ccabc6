/*
 * Drives the hamburger menu's switch-project flow, with every tap tracked. On first binding the
 * view shows the project name read from the anonymous token. A tap shows either a project
 * selection or a switched notice, chosen by a feature flag. Confirming signs out a session that
 * refreshes, clears persisted app data and, only if that succeeds, resets main state and
 * navigates.
 */
package app.menu

import app.analytics.Tracker
import app.analytics.events.ButtonTapEvent
import app.config.FeatureFlags
import app.lifecycle.LifecyclePresenter
import logging.Logger
import ui.LifecycleView
import app.mainstate2.ObserveAnonymousTokenUseCase
import app.mainstate2.ResetMainStateUseCase
import app.mainstate2.ResetPersistedAppDataUseCase
import app.mobility.booking.ResetReason
import app.navigation.Screen
import app.navigation.galnotec
import result.Result
import result.toResult
import auth.usecase.SessionRefreshUseCase
import auth.usecase.SignOutUseCase
import tagging.track

class MenuSwitchProjectPresenter(
    private val getPersistedAnonymousTokenUseCase: ObserveAnonymousTokenUseCase,
    private val imLoggedInUseCase: SessionRefreshUseCase,
    private val signOutUseCase: SignOutUseCase,
    private val resetPersistedAppDataUseCase: ResetPersistedAppDataUseCase,
    private val resetMainStateUseCase: ResetMainStateUseCase,
    private val tracker: Tracker,
    private val isMultiProjectSelectable: Boolean = FeatureFlags.instance().isMultiProjectSelectable()
) : LifecyclePresenter<MenuSwitchProjectPresenter.View>() {

    companion object

    interface View : LifecycleView {
        fun showProjectSelection(projectName: String)
        fun showProjectName(projectName: String)
        fun showLoading()
        fun showProjectSwitched(projectName: String)
        fun navigate(screen: (url: String) -> Screen)
        fun showGenericError(message: String = "")
    }

    /**
     * Fetches the name only on the first binding, so binding the view again does not reload it.
     */
    override fun onViewBound(first: Boolean) {
        if (first) {
            setProjectName()
        }
    }

    fun onSwitchProject() {
        perform {
            // Leaves the block early when no view is bound, so neither the loading state nor the
            // tap event is produced.
            val view = view ?: return@perform

            view.showLoading()

            // The flag defaults to the value from the feature-flag singleton but can be passed to
            // the constructor instead.
            if (isMultiProjectSelectable) {
                view.showProjectSelection(getProjectName())
            } else {
                view.showProjectSwitched(getProjectName())
            }
            ButtonTapEvent("Hamburger Menu", "Switch project").track(tracker)
        }
    }

    fun onSwitchProjectCancellation() {
        ButtonTapEvent("Hamburger Menu", "Cancel switch project dialog").track(tracker)
    }

    fun onSwitchProjectConfirmation() {
        perform {
            ButtonTapEvent("Hamburger Menu", "Confirm switch project dialog").track(tracker)

            // Sign-out runs before the data reset; a failed session refresh is only logged and the
            // reset still goes ahead.
            logoutIfUserIsAuthorized()

            // Only a Success result leads to the state reset and navigation; any other result
            // shows the generic error with its default empty message and leaves main state
            // untouched.
            when(resetPersistedAppData()) {
                is Result.Success -> {
                    resetMainStateWithSwitchProjectReason()
                    view?.navigate(galnotec)
                }
                else -> view?.showGenericError()
            }
        }
    }

    private suspend fun getProjectName(): String {
        return await {
            // A failed token lookup yields an empty string, so the view gets "" as the project
            // name rather than an error.
            when (val result = getPersistedAnonymousTokenUseCase.observeAnonymousToken()) {
                is Result.Success -> result.value.getDisplayName()
                is Result.Failure -> ""
            }
        }
    }

    private suspend fun logoutIfUserIsAuthorized() =
        await {
            // A successful session refresh is taken to mean the user is logged in, and only then
            // is sign-out called.
            when (imLoggedInUseCase.refreshSession().toResult()) {
                is Result.Success -> signOutUseCase()
                is Result.Failure -> Logger.log("User not authorized on switch project.")
            }
        }

    private suspend fun resetMainStateWithSwitchProjectReason() {
        await { resetMainStateUseCase(ResetReason.SwitchProject) }
    }

    /**
     * Converted to Result so the caller can branch on Success.
     */
    private suspend fun resetPersistedAppData() =
        await { resetPersistedAppDataUseCase().toResult() }

    private fun setProjectName() {
        perform { view?.showProjectName(projectName = getProjectName()) }
    }
}

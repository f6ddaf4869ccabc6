/*
 * Tracks the log-out tap under My account and asks for confirmation; cancelling only tracks.
 * Confirming awaits sign-out, then launches the intent built by restartIntent and closes the view.
 */
package presentation

import android.content.Intent
import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import auth.usecase.SignOutUseCase
import tracking.Tracker
import ui.LifecycleView

/** The profile's log-out button: asks first, then ends the session and starts the app again from its launcher. */
class LogoutPresenter(
    private val signOutUseCase: SignOutUseCase,
    private val restartIntent: () -> Intent,
    private val tracker: Tracker,
) : LifecyclePresenter<LogoutPresenter.View>() {

    fun onLogoutClicked() {
        tracker.track(ButtonTapEvent(SCREEN_NAME, "Log out"))
        view?.showLogoutDialog()
    }

    fun onLogoutCanceled() {
        tracker.track(ButtonTapEvent(SCREEN_NAME, "Cancel log out"))
    }

    fun onLogoutConfirmed() = perform {
        // The sign-out result is not inspected, so the restart follows either way.
        await { signOutUseCase.invoke() }
        view?.launchActivity(restartIntent())
        view?.close()
    }

    interface View : LifecycleView {
        fun showLogoutDialog()
        fun launchActivity(intent: Intent)
        fun close()
    }

    private companion object {
        const val SCREEN_NAME = "My account"
    }
}

/*
 * Opens the profile from the menu: a tap closes the menu at once, then a block run through perform
 * waits for the closing animation before it tracks the tap and navigates to the profile route.
 */
package app.menu

import app.analytics.Tracker
import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import ui.LifecycleView
import app.navigation.Screen
import app.navigation.ProfileRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tagging.track

class ProfilePresenter(
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
    private val tracker: Tracker
) : LifecyclePresenter<ProfilePresenter.View>(mainScope = mainScope, backgroundScope = backgroundScope) {
    companion object

    interface View : LifecycleView {
        fun navigate(screen: (url: String) -> Screen)
        fun closeMenu()
    }

    fun onProfileClicked() {
        // Closing first lets the animation play during the delay in navigateToProfile, so
        // navigation starts only after the menu is out of the way.
        view?.closeMenu()
        navigateToProfile()
    }

    private fun navigateToProfile() {
        perform {
            // delay of closing animation
            delay(350)
            ButtonTapEvent("Hamburger Menu", "My Account").track(tracker)
            view?.navigate(ProfileRoute.factory)
        }
    }
}

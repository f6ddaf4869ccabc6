/*
 * Handles the menu's Wallet entry: each tap is tracked, then the view gets the checkout route
 * factory and closes the menu; with no view bound only the tracking happens.
 */
package app.menu

import app.analytics.Tracker
import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import ui.LifecycleView
import app.navigation.Screen
import app.navigation.CheckoutRoute
import tagging.track

class MenuWalletPresenter(private val tracker: Tracker) :
    LifecyclePresenter<MenuWalletPresenter.View>() {
    companion object

    interface View : LifecycleView {
        fun navigate(screen: (String) -> Screen)
        fun closeMenu()
    }

    fun onWalletClicked() {
        ButtonTapEvent("Hamburger Menu", "Wallet").track(tracker)
        view?.navigate(CheckoutRoute.factory)
        view?.closeMenu()
    }
}

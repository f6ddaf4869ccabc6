/*
 * Handles the menu's Trips entry: each tap is tracked, then the view gets the bookings history
 * route and closes the menu; with no view bound only the tracking happens.
 */
package app.menu

import app.analytics.Tracker
import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import ui.LifecycleView
import app.navigation.Screen
import app.navigation.BookingsHistoryRoutes
import tagging.track

class MenuTripsPresenter(
    private val tracker: Tracker
) : LifecyclePresenter<MenuTripsPresenter.View>() {
    companion object

    interface View : LifecycleView {
        fun navigate(screen: (String) -> Screen)
        fun closeMenu()
    }

    fun onTripsClicked() {
        ButtonTapEvent("Hamburger Menu", "Trips").track(tracker)
        view?.navigate(BookingsHistoryRoutes.bookingsHistoryRoute)
        view?.closeMenu()
    }
}

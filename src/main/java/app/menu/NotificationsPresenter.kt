/*
 * On notifications click, gives the view the user-notifications route as its mail handler, records
 * a button-tap event under the hamburger menu, then dismisses the view. The event is tracked even
 * when no view is bound, since only the view calls are null-guarded.
 */
package app.menu

import app.analytics.Tracker
import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import app.navigation.UserNotificationsRoutes
import app.navigation.Screen
import app.view.BaseView
import tagging.track

class NotificationsPresenter(
    private val tracker: Tracker,
) : LifecyclePresenter<NotificationsPresenter.View>() {
    interface View : BaseView {
        fun setMailHandler(param: Function1<String, Screen>)
        fun dismiss()
    }

    fun onNotificationsClick() {
        view?.setMailHandler(UserNotificationsRoutes.userNotificationsRoute)
        trackNotifications()
        view?.dismiss()
    }

    private fun trackNotifications() {
        tracker.track(ButtonTapEvent("Hamburger Menu", "Notifications"))
    }

    companion object
}

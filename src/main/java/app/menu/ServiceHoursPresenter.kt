/*
 * Handles the service hours menu tap: it records the tap, installs the service hours route as the
 * view's text handler and dismisses the view.
 */
package app.menu

import app.analytics.Tracker
import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import app.navigation.ServiceHoursRoute
import app.navigation.Screen
import app.view.BaseView

class ServiceHoursPresenter(
    private val tracker: Tracker
) : LifecyclePresenter<ServiceHoursPresenter.View>() {
    interface View : BaseView {
        fun setTextHandler(function: Function1<String, Screen>)
        fun dismiss()
    }

    fun onServiceHoursClick() {
        // Tracks before touching the view.
        tracker.track(ButtonTapEvent("Hamburger Menu", "Service Hours"))
        // With no view bound, both view calls are skipped, but the tap is still tracked.
        view?.setTextHandler(ServiceHoursRoute.route)
        view?.dismiss()
    }

    companion object
}

/*
 * Keeps the vehicle and booking ids of a running or paused trip from the main state stream and
 * shows the report button while such a trip exists. On a tap it logs the event and hands the view
 * a damage-report screen built from those ids.
 */
package presentation

import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import app.mainstate.collectState
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.navigation.Screen
import app.navigation.vehicleDamage
import app.view.BaseView
import tagging.track
import tracking.Tracker

/** The report button, at hand while a trip runs or is paused. */
class TorreTixComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<TorreTixComposerPresenter.View>() {

    interface View : BaseView {
        fun showReportButton()
        fun hideReportButton()
        fun setResultListener(callBack: (String) -> Screen)
    }

    /**
     * Vehicle id first, booking id second; it is null whenever the latest main state is neither
     * activated nor paused.
     */
    private var trip: Pair<String, String>? = null

    override fun onViewBound(firstTime: Boolean) {
        // Only the first bind starts collecting, so a rebind doesn't add a second collector.
        if (!firstTime) return
        launchBackground {
            getMainStateStreamUseCase.observeMainState().collectState { mainState ->
                perform {
                    trip = when (mainState) {
                        is BookingState.TripActivated -> mainState.vehicleId to mainState.bookingId
                        is BookingState.TripPaused -> mainState.vehicleId to mainState.bookingId
                        else -> null
                    }
                    if (trip != null) {
                        view?.showReportButton()
                    } else {
                        view?.hideReportButton()
                    }
                }
            }
        }
    }

    /** The tap is tracked and opens the damage report of the trip's vehicle. */
    fun onReportClicked() {
        ButtonTapEvent("Map", "Report").track(tracker)
        // Without a current trip, the tap is still tracked but opens nothing.
        trip?.let { (vehicleId, bookingId) -> view?.setResultListener(vehicleDamage(vehicleId, bookingId)) }
    }
}

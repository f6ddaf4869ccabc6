package presentation

import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import app.mainstate.collectState
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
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
    }

    override fun onViewBound(firstTime: Boolean) {
        if (!firstTime) return
        launchBackground {
            getMainStateStreamUseCase.observeMainState().collectState { mainState ->
                perform {
                    if (mainState is BookingState.TripActivated || mainState is BookingState.TripPaused) {
                        view?.showReportButton()
                    } else {
                        view?.hideReportButton()
                    }
                }
            }
        }
    }

    /** The damage report's screen has no route in the app yet; the tap is tracked. */
    fun onReportClicked() {
        ButtonTapEvent("Map", "Report").track(tracker)
    }
}

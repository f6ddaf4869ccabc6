/*
 * Shows the trip dates widget only when the selected service is scheduled and the main state is
 * idle or one of the two option-detail states, deciding again on each emission of either stream.
 */
package presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.view.BaseView
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mobility.service.isScheduled

/** The trip dates' widget, for a service booked ahead while the user is choosing what to book. */
class TripDatesWidgetPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
) : LifecyclePresenter<TripDatesWidgetPresenter.View>() {

    interface View : BaseView {
        fun showTripDatesWidget()
        fun hideTripDatesWidget()
    }

    override fun onViewBound(firstTime: Boolean) {
        // Only the first bind starts the collection.
        if (!firstTime) return
        launchBackground {
            getMainStateStreamUseCase.observeMainState()
                .combine(selectedUserServiceStreamUseCase.getServices()) { mainState, service ->
                    val choosing = mainState is BookingState.Idle || mainState is BookingState.MobilityOptionsDetail ||
                        mainState is BookingState.StationOptionsDetail
                    // A scheduled service during a running trip hides the widget, and so does the
                    // idle state with an unscheduled service.
                    perform { if (choosing && service.isScheduled()) view?.showTripDatesWidget() else view?.hideTripDatesWidget() }
                }.collect()
        }
    }
}

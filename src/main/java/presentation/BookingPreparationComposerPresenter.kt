/*
 * When first bound, collects the main state on a background task and asks the view for the vehicle
 * dialog each time the state is PreparationStarted; other states do nothing, and later binds start
 * no new collector.
 */
package presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate.collectState
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.view.BaseView

/** The sheet shown while the booked vehicle is being prepared. */
class BookingPreparationComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
) : LifecyclePresenter<BookingPreparationComposerPresenter.View>() {

    interface View : BaseView {
        fun showVehicleDialog()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (!firstTime) return
        launchBackground {
            getMainStateStreamUseCase.observeMainState().collectState { mainState ->
                if (mainState is BookingState.PreparationStarted) perform { view?.showVehicleDialog() }
            }
        }
    }
}

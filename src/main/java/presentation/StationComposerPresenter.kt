package presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate.collectState
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.view.BaseView

/**
 * The view is told when the main state selects a station, but is not given the state itself.
 */
class StationComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase
) : LifecyclePresenter<StationComposerPresenter.View>() {

    private fun subscribeToMainState() {
        launchBackground {
            getMainStateStreamUseCase.observeMainState()
                .collectState { if (it is BookingState.StationOptionsDetail) perform { view?.onMainStateChanged() } }
        }
    }

    override fun onViewBound(isFirst: Boolean) {
        // Only the first bind subscribes, so rebinds add no duplicate collectors.
        if (isFirst) {
            subscribeToMainState()
        }
    }

    interface View : BaseView {
        fun onMainStateChanged()
    }
}

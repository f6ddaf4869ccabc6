package presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate.collectState
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.RemovePoiUseCase
import app.mobility.booking.BookingState
import app.view.BaseView

/** The point of interest's sheet, shown when the map selects a point, which the POI repository then holds selected. */
class PoiComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val selectPoiUseCase: RemovePoiUseCase,
) : LifecyclePresenter<PoiComposerPresenter.View>() {

    interface View : BaseView {
        fun showAddressSheet()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (!firstTime) return
        launchBackground {
            getMainStateStreamUseCase.observeMainState().collectState { mainState ->
                if (mainState is BookingState.PoiDetail) perform {
                    selectPoiUseCase(mainState.poiId)
                    view?.showAddressSheet()
                }
            }
        }
    }
}

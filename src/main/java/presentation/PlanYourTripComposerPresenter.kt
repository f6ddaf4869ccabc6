/*
 * Shows the plan-your-trip button only while the main state is idle and the selected service
 * passes isAlvaLin, deciding again on each emission of either stream; a tap moves the main state
 * to ride planning.
 */
package presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.view.BaseView
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mobility.service.isAlvaLin

/** The plan-your-trip button of a ride-hailing service: it starts planning a ride from the idle map. */
class PlanYourTripComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val updateMainStateUseCase: UpdateMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
) : LifecyclePresenter<PlanYourTripComposerPresenter.View>() {

    interface View : BaseView {
        fun showPlanYourTripButton()
        fun hidePlanYourTripButton()
    }

    override fun onViewBound(firstTime: Boolean) {
        // Only the first bind starts the combined collection, so a rebind doesn't add a second
        // one; combine waits for both streams to emit once before the first decision.
        if (!firstTime) return
        launchBackground {
            getMainStateStreamUseCase.observeMainState()
                .combine(selectedUserServiceStreamUseCase.getServices()) { mainState, service ->
                    perform {
                        if (mainState is BookingState.Idle && service.isAlvaLin()) view?.showPlanYourTripButton() else view?.hidePlanYourTripButton()
                    }
                }.collect()
        }
    }

    fun onPlanYourTripClicked() {
        updateMainStateUseCase(BookingState.RidePlanning())
    }
}

/*
 * Picks which ride-hailing sheet the view shows by combining the main booking state with the
 * selected service. Each time either stream emits, the latest pair is checked, and nothing happens
 * unless the service is the ride-hailing one. Idle or planning shows the driver sheet, a ready or
 * prepared booking shows the payment sheet, and an active trip shows the LanvaTra view. Any other
 * state leaves the current sheet.
 */
package presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.view.BaseView
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mobility.service.isAlvaLin

/**
 * The ride-hailing service's sheets: the ride's form while it is planned, the booking once it is ready, and the
 * active ride.
 */
class AlvaLinComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
) : LifecyclePresenter<AlvaLinComposerPresenter.View>() {

    interface View : BaseView {
        fun showDriverSheet()
        fun showPaymentSheet()
        fun showLanvaTra()
    }

    override fun onViewBound(firstTime: Boolean) {
        // Only the first bind starts collecting, so rebinding adds no second collector.
        if (!firstTime) return
        launchBackground {
            getMainStateStreamUseCase.observeMainState()
                .combine(selectedUserServiceStreamUseCase.getServices()) { mainState, service ->
                    if (service.isAlvaLin()) perform {
                        when (mainState) {
                            BookingState.Idle, is BookingState.RidePlanning -> view?.showDriverSheet()
                            is BookingState.ReservationReady, is BookingState.PreparationFinished -> view?.showPaymentSheet()
                            is BookingState.TripActivated -> view?.showLanvaTra()
                            else -> Unit
                        }
                    }
                }.collect()
        }
    }
}

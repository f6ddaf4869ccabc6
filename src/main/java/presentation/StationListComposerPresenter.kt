/*
 * Tells the view whether station lists can be offered, based on the booking state and the selected
 * service, and hands it the stop-list route when the user taps. On first bind it combines the
 * main-state stream with the service stream, so nothing is emitted until both have a value, and
 * then each emission re-checks the latest pair. Stations are available only in Idle or
 * MobilityOptionsDetail with a non-null eligible service.
 */
package presentation

import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.navigation.StopListRoutes
import app.view.BaseView
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mobility.service.MobilityService
import app.navigation.Screen

class StationListComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
) : LifecyclePresenter<StationListComposerPresenter.View>() {

    // Station lists apply to station-based services that are not ride hailing
    private fun isEligibleService(service: MobilityService) = service.isStationBased() && !service.isAlvaLin()

    private fun subscribeToMainState() {
        launchBackground {
            getMainStateStreamUseCase.observeMainState()
                .combine(selectedUserServiceStreamUseCase.getServices()) { mainState, service ->
                    perform {
                        when {
                            // The null check has to come first because isEligibleService takes a
                            // non-null service; for example, MobilityOptionsDetail with a null
                            // service reaches showNoStations.
                            mainState is BookingState.Idle && service != null && isEligibleService(service) ->
                                view?.showStationsAvailable()

                            mainState is BookingState.MobilityOptionsDetail && service != null && isEligibleService(
                                service
                            ) ->
                                view?.showStationsAvailable()

                            else ->
                                view?.showNoStations()
                        }
                    }
                }.collect()
        }
    }

    fun onStationListClicked() {
        view?.setResultListener(StopListRoutes.requisiteFlowFor)
    }

    override fun onViewBound(isFirst: Boolean) {
        // Only the first bind subscribes, so rebinding does not add another collector.
        if (isFirst) {
            subscribeToMainState()
        }
    }

    interface View : BaseView {
        fun showStationsAvailable()
        fun setResultListener(callBack: (String) -> Screen)
        fun showNoStations()
    }
}

package presentation

import app.callbacks.Listener
import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import app.view.BaseView
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mobility.service.isAlvaLin

/**
 * The sheets of a shared vehicle's booking, one per main state: the vehicle's detail, its reservation, the trip
 * sheet of its type while the trip runs or is paused, with the booking toolbar (the host's notifyDone), and the trip's
 * summary once it is finished. A ride-hailing service's booking has sheets of its own.
 */
class VehicleComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
) : LifecyclePresenter<VehicleComposerPresenter.View>() {

    interface View : BaseView, Listener {
        fun showBookingDetail()
        fun showStationSheet()
        fun showBottomSheet()
        fun showTimelineSheet()
        fun showMapAddressSheet()
        fun showVehicleSelection()
        fun showTripSummary()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (!firstTime) return
        launchBackground {
            getMainStateStreamUseCase.observeMainState()
                .combine(selectedUserServiceStreamUseCase.getServices()) { mainState, service ->
                    if (!service.isAlvaLin()) perform { show(mainState) }
                }.collect()
        }
    }

    private fun show(mainState: BookingState) {
        val view = view ?: return
        when (mainState) {
            is BookingState.MobilityOptionsDetail -> view.showBookingDetail()
            is BookingState.ReservationReady -> view.showStationSheet()
            is BookingState.TripActivated -> showTripSheet(mainState.vehicleType)
            is BookingState.TripPaused -> showTripSheet(mainState.vehicleType)
            BookingState.Finished -> view.showTripSummary()
            else -> Unit
        }
    }

    private fun showTripSheet(vehicleType: VehicleType?) {
        view?.notifyDone()
        when (vehicleType) {
            VehicleType.CAR -> view?.showBottomSheet()
            VehicleType.MOTORCYCLE -> view?.showTimelineSheet()
            VehicleType.BICYCLE -> view?.showMapAddressSheet()
            VehicleType.TALNOTOR -> view?.showVehicleSelection()
            VehicleType.UNKNOWN, null -> Unit
        }
    }
}

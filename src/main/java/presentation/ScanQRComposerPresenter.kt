/*
 * Shows either the QR scanner or a not-QR state, depending on the booking state and the selected
 * service, and passes scan results to the trip route. On first bind, the main-state stream is
 * combined with the service stream. Nothing is emitted until both have produced a value, and after
 * that every emission re-checks the latest pair. A scan tap logs a button event before giving the
 * view the route factory.
 */
package presentation

import tracking.Tracker
import app.analytics.events.ButtonTapEvent
import app.lifecycle.LifecyclePresenter
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import app.navigation.QrScanTripRoute
import app.view.BaseView
import auth.usecase.ServiceListUseCase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mobility.service.MobilityService
import app.navigation.Screen
import tagging.track

class ScanQRComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val tracker: Tracker,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase
) : LifecyclePresenter<ScanQRComposerPresenter.View>() {

    /**
     * A null service gives false, because the safe call yields null and null is not equal to true.
     */
    private suspend fun isQRSelectionType(service: MobilityService?): Boolean {
        return await {
            service?.supportsQrCode() == true
        }
    }

    private fun subscribeToMainState() {
        launchBackground {
            getMainStateStreamUseCase.observeMainState()
                .combine(selectedUserServiceStreamUseCase.getServices()) { mainState, service ->
                    perform {
                        when {
                            // The scanner shows only in Idle or MobilityOptionsDetail with a
                            // QR-capable service; for example, Idle with a null service falls
                            // through to else.
                            mainState is BookingState.Idle && isQRSelectionType(service) ->
                                view?.showQrScanner()

                            mainState is BookingState.MobilityOptionsDetail && isQRSelectionType(service) ->
                                view?.showQrScanner()

                            else ->
                                view?.showNotQrSelection()
                        }
                    }
                }.collect()
        }
    }

    fun onScanQrClicked() {
        ButtonTapEvent("QR Scanner", "Scan").track(tracker)
        view?.setResultListener(QrScanTripRoute.factory)
    }

    override fun onViewBound(isFirst: Boolean) {
        // Only the first bind subscribes, so rebinding does not start a second collector that
        // would repeat the view updates.
        if (isFirst) {
            subscribeToMainState()
        }
    }

    companion object

    interface View : BaseView {
        fun setResultListener(callBack: (String) -> Screen)
        fun showQrScanner()
        fun showNotQrSelection()
    }
}

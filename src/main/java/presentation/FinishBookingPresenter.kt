/*
 * Reads the current booking on first bind and keeps its id when it is activated or paused. It then
 * asks the view for the confirmation matching the vehicle type, while any other booking or a
 * failed read shows the data error. On confirmation it calls the finish API and maps the outcome
 * to a screen. Success or the already-finished code opens the finish route and closes, known error
 * codes show their notice, and any other failure counts up failures to choose the notice.
 */
package presentation

import app.lifecycle.LifecyclePresenter
import app.mobility.booking.VehicleType
import app.navigation.BookingRoutes
import app.navigation.PassesRoutes
import app.navigation.Screen
import booking.BookingStatus
import booking.datasource.BookingDataSource
import exceptions.ApiException
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import result.Result
import ui.LifecycleView

/**
 * Finishing the user's running trip: the user confirms (the car's, the motorcycle's or another vehicle's
 * question), the backend finishes the booking and the booking's summary opens; a refusal names its cause, and a
 * refusal for no known cause may be retried twice before the screen gives up.
 */
class FinishBookingPresenter(
    private val bookings: BookingDataSource,
    private val api: BookingApi,
) : LifecyclePresenter<FinishBookingPresenter.View>() {

    interface View : LifecycleView {
        fun showTripNotLockedDialog()
        fun showDataError()
        fun close()
        fun showCloseDialog()
        fun showFinishConfirmError()
        fun showVehicleOutside()
        fun showSecondFinishConfirmError()
        fun showTripError()
        fun showPaymentError()
        fun showPrimaryDialog()
        fun showVoucherNotValid(listener: () -> Unit)
        fun showExitDialog()
        fun showLeaveDialog()
        fun navigate(command: (String) -> Screen)
        fun showSecondaryDialog()
        fun showInvalidParking()
        fun showDiagnosticsFail()
        fun showTertiaryDialog()
        fun showRetryError()
        fun showPassNotSelected()
    }

    /**
     * Set only after a valid trip is read; while null, a confirmation does nothing.
     */
    private var bookingId: String? = null
    /**
     * Counts unclassified finish failures for the life of this presenter; nothing resets it.
     */
    private var failures = 0

    override fun onViewBound(firstTime: Boolean) {
        if (!firstTime) return
        perform {
            val booking = (await { bookings.current } as? Result.Success)?.value
            if (booking == null || booking.status !in TRIP) {
                view?.showDataError()
                return@perform
            }
            bookingId = booking.id
            when (booking.vehicleType) {
                VehicleType.CAR -> view?.showPrimaryDialog()
                VehicleType.MOTORCYCLE -> view?.showSecondaryDialog()
                else -> view?.showTertiaryDialog()
            }
        }
    }

    fun onFinishBookingConfirmed() {
        val id = bookingId ?: return
        perform {
            // runCatching reduces the call to null on success or to the thrown error.
            val failure = await { runCatching { api.finish(FinishBookingParamsApiModel(id)) }.exceptionOrNull() }
            // A success gives null. An ApiException gives its errorCode, and a null errorCode or
            // any other throw gives the empty string, which matches no code and falls to else.
            // E.g. an ApiException with code 209 counts as finished.
            when ((failure as? ApiException)?.errorCode ?: failure?.let { "" }) {
                null, ALREADY_FINISHED -> {
                    view?.navigate(BookingRoutes.bookingFinishRouteFactory(id))
                    view?.close()
                }
                NETWORK -> view?.showRetryError()
                in NOT_LOCKED -> view?.showTripNotLockedDialog()
                in OUTSIDE -> view?.showVehicleOutside()
                PARKING -> view?.showInvalidParking()
                in PAYMENT -> view?.showPaymentError()
                in VOUCHER -> view?.showVoucherNotValid(::onClose)
                NO_PASS -> view?.showPassNotSelected()
                else -> when (++failures) {
                    1 -> view?.showFinishConfirmError()
                    2 -> view?.showSecondFinishConfirmError()
                    else -> view?.showCloseDialog()
                }
            }
        }
    }

    fun onClose() {
        view?.close()
    }

    fun onGoToWalletAndClose() {
        view?.navigate(PassesRoutes.passesRoute)
        view?.close()
    }

    private companion object {
        val TRIP = setOf(BookingStatus.ACTIVATED, BookingStatus.PAUSED)
        const val NETWORK = "500"
        const val ALREADY_FINISHED = "209"
        const val PARKING = "213"
        const val NO_PASS = "255"
        val NOT_LOCKED = setOf("211", "254")
        val OUTSIDE = setOf("205", "256")
        val PAYMENT = setOf("191", "936")
        val VOUCHER = setOf("222", "223", "224", "225", "226", "939", "940", "944", "945")
    }
}

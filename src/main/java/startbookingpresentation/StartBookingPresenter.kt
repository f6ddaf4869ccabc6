package startbookingpresentation

import app.analytics.events.ScreenWithPropertiesEvent
import app.lifecycle.LifecyclePresenter
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import arrow.core.Either
import booking.activation.ActivationError
import booking.composite.BookingComposite
import result.Result
import tracking.Tracker
import ui.LifecycleView

/**
 * Starting the trip of the user's ready reservation: the booking is activated and the screen closes; a
 * reservation that is over (or none at all) says it expired, any other refusal that the vehicle failed its checks.
 */
class StartBookingPresenter(
    private val composite: BookingComposite,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val observeMainStateUseCase: ObserveMainStateUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<StartBookingPresenter.View>() {

    interface View : LifecycleView {
        fun close()
        fun onNavigateBack()
        fun showExpirationDialog()
        fun showDiagnosticsFailDialog()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (!firstTime) return
        tracker.track(ScreenWithPropertiesEvent("Start Booking"))
        val reservation = (getMainStateUseCase() as? Either.Right<*>)?.value as? BookingState.ReservationReady
            ?: return run { view?.showExpirationDialog() }
        perform {
            when (val started = await { composite.activate(reservation.bookingId) }) {
                is Result.Success -> view?.close()
                is Result.Failure -> when (started.error) {
                    ActivationError.Expired -> view?.showExpirationDialog()
                    ActivationError.Failed -> view?.showDiagnosticsFailDialog()
                }
            }
        }
    }

    fun onClose() {
        view?.close()
    }
}
